/*
 * Drives the go-live screen through Robolectric as a user would, then checks the RTMP stream, the
 * camera preview, reconnect, the permission path and invite sharing. Tests chain the static
 * helpers: openGoLiveScreen builds and sets up the activity from intent extras, and goLive walks
 * the set-up dialogs and screen-capture consent and returns a controller for the started
 * DisplayService. DisplayService keeps its stream and preview state in its companion, which
 * outlives each test's activity and service objects, so endAnyStream resets it after every test.
 * Outcomes are read from the ingest and Branch servers reached through the inherited servers
 * field, and from the analytics queue file on disk.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.databinding.FragmentSetUpStreamBinding;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.services.ChatHeadService;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.ShareTaskHelper;
import com.ellalia.android.utils.network.ApiService;
import com.ellalia.android.utils.network.NetworkManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.RtmpIngest;

public class HomeActivityTest extends JobTest {

    /**
     * Target for most tests; the reconnect test swaps in an unreachable port on the same host so
     * the connection fails.
     */
    public static final String RTMP_URL = "rtmp://127.0.0.1:1935/live";

    @After
    public void endAnyStream() {
        // Runs after every test, pass or fail, so a stream left open cannot leak into the next
        // test through the companion state.
        DisplayService.Companion.stopStream();
        DisplayService.Companion.setCameraPreviewFrameSize(false, false, 0, 0, 1, 1, 0, 0);
    }



    /**
     * Extras become the screen's platform, URL and key; setup() runs create, start and resume
     * before the helper lets queued main-looper work run.
     */
    public static ActivityController<HomeActivity> openGoLiveScreen(String platform, String url, String key, String postId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("stream_platform", platform).putExtra("rtmp_url", url).putExtra("rtmp_key", key);
        // post_id is left out entirely when null, so tests without a backend post open the screen
        // with no post extra.
        if (postId != null) intent.putExtra("post_id", postId);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static FragmentSetUpStreamBinding panel(HomeActivity home) {
        // Reads the data binding of the set-up fragment's root view, so it only works after
        // setup() has created that view.
        return DataBindingUtil.getBinding(home.setUpStreamFragment.getView());
    }

    /**
     * Its text doubles as the stream status: "Connecting", then the running timer, or "Reconnect".
     */
    public static TextView button(HomeActivity home) {
        return home.findViewById(R.id.start_streaming_text);
    }

    /**
     * GO LIVE as the user does it: the set-up dialog, the screen-capture consent; returns the
     * started DisplayService.
     */
    public static ServiceController<DisplayService> goLive(HomeActivity home) {
        assertTrue(home.findViewById(R.id.start_streaming).isShown());
        click(home.findViewById(R.id.start_streaming));
        // The tap must open the set-up confirmation as the newest alert dialog, or the title check
        // fails.
        AlertDialog setupComplete = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Setup Complete ?", shadowOf(setupComplete).getTitle().toString());
        setupComplete.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog cameraNotice = ShadowAlertDialog.getLatestAlertDialog();
        // The camera notice is not always shown; when no new dialog appeared, getLatestAlertDialog
        // returns the same object, so an identity check tells whether it needs answering.
        if (cameraNotice != setupComplete) {
            assertEquals("Start Streaming?", shadowOf(cameraNotice).getTitle().toString());
            cameraNotice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Answers the screen-capture consent request with RESULT_OK and an empty data intent.
        Intent consent = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(consent, Activity.RESULT_OK, new Intent());
        idle();
        // Robolectric only records started services, so the service is built from the recorded
        // intent and given create and onStartCommand (flags 0, start id 1).
        Intent start = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(DisplayService.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildService(DisplayService.class, start).create().startCommand(0, 1);
    }

    /** The analytics events that wait to be sent (Segment's queue file), once they hold the event named. */
    private static String analyticsOnceQueued(String event) throws IOException {
        // Reads the queue file under the app's private "segment-disk-queue" directory.
        File queue = new File(org.robolectric.RuntimeEnvironment.getApplication().getDir("segment-disk-queue", Context.MODE_PRIVATE), "rheo-local");
        // ISO-8859-1 maps every byte to one char, so the contains check works on any file content;
        // the wait ends only once the named event is present.
        waitUntil(event, () -> queue.exists() && new String(Files.readAllBytes(queue.toPath()), StandardCharsets.ISO_8859_1).contains(event));
        // The file is read again so the caller gets the whole queue as it stands after the event
        // arrived.
        return new String(Files.readAllBytes(queue.toPath()), StandardCharsets.ISO_8859_1);
    }

    @Test
    public void phoneCameraPreviewIsAddedDraggedAndResizedWithinBounds() {
        signIn("camdora");
        // With CAMERA granted, the front camera opens without a permission prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // A single camera, id "1", facing front, is registered so the camera choice has a front
        // lens to open.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(cameras).addCamera("1", front);

        HomeActivity home = openGoLiveScreen("Streaming On", RTMP_URL, "dora-key", null).get();
        FragmentSetUpStreamBinding panel = panel(home);
        // The quality summary defaults to 480p before any change.
        assertTrue(panel.settingsTv.getText().toString().startsWith("480p"));

        // a USB camera is refused on this Android version
        click(panel.addCameraLayout);
        // Item 1 of the camera choice is the USB option; it is refused with a toast and nothing
        // else changes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Cannot use USB camera on this device", ShadowToast.getTextOfLatestToast());

        click(panel.addCameraLayout);
        // Item 0 is the phone camera; idling the looper two seconds lets delayed camera start-up
        // work run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Front Camera Streaming", panel.addCameraTextView.getText().toString());
        assertEquals(View.VISIBLE, panel.zoomImage.getVisibility());
        View preview = panel.cameraSurfaceView;
        int width = preview.getWidth(), height = preview.getHeight();
        // The preview starts one fifth of the screen wide; a 1080-pixel-wide screen gives 216.
        assertEquals(home.getResources().getDisplayMetrics().widthPixels / 5, width);

        // dragged up and to the right; a drag beyond the screen's edge is not followed
        float x = preview.getX(), y = preview.getY();
        touch(preview, MotionEvent.ACTION_DOWN, x + 5, y + 5);
        // Down at (x+5, y+5) and a move to (x+35, y-95) is a shift of +30, -100, so the view
        // should follow to (x+30, y-100).
        touch(preview, MotionEvent.ACTION_MOVE, x + 35, y - 95);
        // This move would carry the preview off the screen, so it is not followed and the position
        // from the previous move stays.
        touch(preview, MotionEvent.ACTION_MOVE, x - 1000, y - 95);
        touch(preview, MotionEvent.ACTION_UP, x - 1000, y - 95);
        assertEquals(x + 30, preview.getX(), 0.5);
        assertEquals(y - 100, preview.getY(), 0.5);

        // made half as large again with the zoom handle; twice the least size at most
        View zoom = panel.zoomImage;
        float zx = zoom.getX(), zy = zoom.getY();
        // Centre of the preview; the handle is dragged outward along the line from this centre
        // through its own position.
        float cx = preview.getX() + width / 2f, cy = preview.getY() + height / 2f;
        touch(zoom, MotionEvent.ACTION_DOWN, zx, zy);
        // Moving the handle to 1.5 times its distance from the centre scales the preview by 1.5.
        touch(zoom, MotionEvent.ACTION_MOVE, cx + (zx - cx) * 1.5f, cy + (zy - cy) * 1.5f);
        // Three times would exceed the upper limit, so this move and the release after it leave
        // the 1.5 size in place.
        touch(zoom, MotionEvent.ACTION_MOVE, cx + (zx - cx) * 3f, cy + (zy - cy) * 3f);
        touch(zoom, MotionEvent.ACTION_UP, cx + (zx - cx) * 3f, cy + (zy - cy) * 3f);
        // Example: a 216-pixel width becomes 216 * 3 / 2 = 324, allowing one pixel for rounding.
        assertEquals(width * 3 / 2, preview.getWidth(), 1);
        assertEquals(height * 3 / 2, preview.getHeight(), 1);

        // going live, the camera goes into the stream where its preview was
        ServiceController<DisplayService> display = goLive(home);
        // Once live, the stream draws the front camera itself, so the on-screen preview is hidden.
        assertTrue(DisplayService.Companion.isUsingFrontCamera());
        assertEquals(View.GONE, preview.getVisibility());
        // Destroying the service ends the stream before endAnyStream runs.
        display.destroy();
    }


    @Test
    public void goLiveStreamsToTheRtmpServerShowsTheTimerAndPreviewAndEndOpensTheStreamEndScreen() throws Exception {
        signIn("liveeve");
        ApiService api = NetworkManager.getInstance().getApiService();
        MediaType json = MediaType.parse("application/json");
        // The backend is prepared through the same API service the app uses; createPost returns
        // the post id and stream key the screen is opened with.
        api.generateHighlight(RequestBody.create(json, "{\"create_highlight\":true}")).execute();
        RTMPDetails post = api.createPost(null, RequestBody.create(json, "{\"title\":\"Eve live\",\"game_id\":\"1\"}")).execute().body();
        // Overlay permission is granted here so going live does not stop at the overlay-permission
        // dialog.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<HomeActivity> controller = openGoLiveScreen("Rheo", RTMP_URL, post.getKey(), post.getPostId());
        HomeActivity home = controller.get();
        ServiceController<DisplayService> display = goLive(home);
        assertEquals("Connecting", button(home).getText().toString());
        // The timer pattern rejects 00:00:00, so a match means the stream connected and counted at
        // least one second.
        waitUntil("live", () -> button(home).getText().toString().matches("00:00:0[1-9]"));
        // The ingest server's latest session for this key shows the app is publishing.
        RtmpIngest.Session session = servers.ingest.latest(post.getKey());
        assertNotNull(session);
        assertTrue(session.isLive());

        // back from the game: the screen shows the platform, RTMP url and the live preview
        controller.pause().stop().restart().resume();
        FragmentSetUpStreamBinding panel = panel(home);
        // The panel is refilled after resume, so its fields are polled rather than checked at
        // once.
        waitUntil("preview", () -> "Rheo".contentEquals(panel.platformTitleTextView.getText())
                && RTMP_URL.contentEquals(panel.rtmpUrlTextView.getText())
                && panel.playerView.getVisibility() == View.VISIBLE
                && panel.videoParams.getText().toString().startsWith("480p"));

        click(home.findViewById(R.id.start_streaming));
        // While live, the same button asks for confirmation; the positive button ends the stream.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Stopped services are returned in stop order: the display service first, then the chat
        // head.
        assertEquals(DisplayService.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(ChatHeadService.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The service's own teardown runs only when destroyed through its controller; the end
        // screen is then launched after a delay covered by the one-second idle.
        display.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent end = shadowOf(home).getNextStartedActivity();
        assertEquals(StreamEndedActivity.class.getName(), end.getComponent().getClassName());
        // The timer had passed one second, so the reported length must be at least 1.
        assertTrue(end.getLongExtra("stream_length", 0) >= 1);
        assertFalse(analyticsOnceQueued("EVENT END STREAM").contains(post.getKey()));
        waitUntil("ingest closed", () -> !session.isLive());

        // the backend learnt from its ingest that the stream ended: the hub offers its highlights
        waitUntil("post ended", () -> post.getPostId().equals(api.getHighlightsResponse().execute().body().getData().getPostId()));
        StreamSelectionActivity hub = StreamSelectionActivityTest.openHub();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.highlights_layout).getVisibility());
        assertEquals("Eve live", ((TextView) hub.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void aDroppedConnectionOffersReconnect() {
        signIn("dropfred");
        // Port 1 on the local host refuses the connection, so the screen should offer Reconnect.
        HomeActivity home = openGoLiveScreen("Streaming On", "rtmp://127.0.0.1:1/live", "fred-key", null).get();
        goLive(home);
        waitUntil("reconnect", () -> "Reconnect".contentEquals(button(home).getText()));
    }

    /**
     * With the runtime permissions granted already, the overlay permission dialog of GO LIVE leads to
     * the overlay settings; the go-live screen closed without a stream then ends none. The start's
     * analytics event (as the end's, in the go-live test) does not carry the secret stream key.
     */
    @Test
    public void withoutTheOverlayPermissionGoLiveLeadsToItsSettings() throws Exception {
        signIn("permpat");
        // Every runtime permission the flow asks for is granted up front, so the only request left
        // is the overlay one.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<HomeActivity> controller = openGoLiveScreen("Rheo", RTMP_URL, "pat-key", "7");
        HomeActivity home = controller.get();
        click(home.findViewById(R.id.start_streaming));
        // Confirms the set-up dialog; the consent request for screen capture follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        // After consent, the overlay dialog appears; its enable action opens the system's
        // overlay-permission settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.enable_action).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // Clears recorded starts so the null check below sees only activities started after the
        // screen is destroyed.
        shadowOf(home).clearNextStartedActivities();

        controller.pause().stop().destroy();
        // A stop-stream broadcast after the screen is gone must not start the stream-end screen.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("Stop Stream").putExtra("is_intentional_disconnect", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(analyticsOnceQueued("EVENT START STREAM CLICKED").contains("pat-key"));
    }

    /** The next screen the go-live screen starts, once Branch's link has come. */
    private static Intent shared(HomeActivity home) {
        // A one-element array lets the lambda store the intent it found, since lambdas may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        // The link comes from Branch's service, so the started intent is polled until one arrives.
        waitUntil("the link", () -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void inviteLinkFromBranchGoesToWhatsAppTheChooserOrTheClipboard() {
        signIn("sharegus");
        HomeActivity home = openGoLiveScreen("Rheo", RTMP_URL, "gus-key", "42").get();
        home.shareInviteLink(ShareTaskHelper.ShareTarget.Whatsapp);
        // A progress dialog is shown while the link is being made.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Intent whatsApp = shared(home);
        assertEquals("com.whatsapp", whatsApp.getPackage());
        String link = whatsApp.getStringExtra(Intent.EXTRA_TEXT);
        // a link Branch's link service made for this post
        assertEquals("http://www.livecast.example/post/42/",
                servers.branch.links.get(link).getAsJsonObject("data").get("post_source_url").getAsString());

        home.shareInviteLink(ShareTaskHelper.ShareTarget.Others);
        Intent chooser = shared(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; its text is the link.
        String other = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(servers.branch.links.containsKey(other));

        home.shareInviteLink(ShareTaskHelper.ShareTarget.COPY_TO_CLIPBOARD);
        waitUntil("the copy", () -> "Copied to clipboard".equals(ShadowToast.getTextOfLatestToast()));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is a fixed invitation followed by the link on its last line.
        assertTrue(copied, copied.startsWith("Hey! I am going live on Rheo.\nCome and join me. We will have great fun together.\n"));
        // The text after the last newline is the link, which must be one Branch's server made.
        assertTrue(servers.branch.links.containsKey(copied.substring(copied.lastIndexOf('\n') + 1)));
    }
}
