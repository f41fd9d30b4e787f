/*
 * Tests the floating streaming widget service under Robolectric against the local servers that
 * JobTest supplies as `servers`: the REST backend, the chat and the ingest. The tests cover the
 * start overlay, the controller buttons, the chat, the drawing and sound tools, the widget
 * settings and co-host calls. Each test starts the widget through startWidget, which signs in,
 * records a screen-capture result for DisplayService and builds the service. goLive clicks a start
 * button, hands the widget's started-service intents to one DisplayService through
 * runDisplayService, and waits until the post, the ingest and the chat subscription exist. Other
 * helpers read backend JSON, send touches, lay out lists and search every window on the shadow
 * WindowManager.
 */
package com.ellalia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.adapters.VolumeType;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.databinding.LayoutChatHeadV2Binding;
import com.ellalia.android.databinding.LayoutFloatingItemBinding;
import com.ellalia.android.databinding.TimerAnimationLayoutBinding;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.utils.AppConstants;
import com.ellalia.android.utils.AppUtilsKt;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pedro.encoder.input.audio.VolumeManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import goChat.Services;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.LocalRtcEngine;
import kotlin.LazyKt;

public class ChatHeadServiceV2Test extends JobTest {

    /**
     * The same Application is passed to DisplayService.Companion.init, and its shadow records
     * every service start, service stop and broadcast that the helpers read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ChatHeadServiceV2> widgetController;
    /**
     * Stays null until runDisplayService sees the first started intent, and goes back to null when
     * the widget stops the service, so a later start builds a new instance.
     */
    private ServiceController<DisplayService> display;
    /**
     * Counts up across all delivered commands so each startCommand gets its own id, as the system
     * would give.
     */
    private int startId;

    @After
    public void endAll() {
        // Only destroyed when a test got it running and no stop has already ended it.
        if (display != null) display.destroy();
        widgetController.destroy();
    }

    /** The widget as the game selection starts it, after the screen-capture consent. */
    private ChatHeadServiceV2 startWidget(boolean videoCalls) throws Exception {
        // The sound mix's objects keep the VolumeManager they first met (one per process on a
        // device); here each test's application has its own.
        Field volumes = VolumeType.class.getDeclaredField("volumeManager$delegate");
        // The field is the private delegate behind a Kotlin lazy property, so reflection with
        // setAccessible is the only way to replace it.
        volumes.setAccessible(true);
        // Each default entry gets a new lazy that resolves to VolumeManager.getInstance(app) only
        // on first use, which is the instance drawAndSoundTools reads back.
        for (VolumeType type : VolumeType.Companion.getDefaultList()) {
            volumes.set(type, LazyKt.lazy(() -> VolumeManager.getInstance(app)));
        }
        // The name must match the sender that goLive waits for among the chat's listeners.
        signIn("streamer");
        DisplayService.Companion.init(app);
        // RESULT_OK with an empty Intent is recorded as the capture result before the widget
        // starts, since the widget's start path uses DisplayService.
        DisplayService.Companion.setData(Activity.RESULT_OK, new Intent());
        // The game id "3" is what surroundSoundStartGoesLiveOnTheGamesPost expects as the post's
        // game_id on the backend.
        GameDetails game = new Gson().fromJson(
                "{\"id\":\"3\",\"name\":\"Island Royale\",\"package_name\":\"com.example.islandroyale\"}", GameDetails.class);
        // videoCalls is passed as the video-calling flag. Only the co-host test passes true, and
        // there the utility list's row 1 opens the call list rather than drawing.
        Intent start = new Intent(app, ChatHeadServiceV2.class).putExtra("game_object", game)
                .putExtra("is_stream_on_rheo", true).putExtra("is_video_calling_enabled", videoCalls);
        // create() runs onCreate, then startCommand delivers the intent with flags 0 and start id
        // 1.
        widgetController = Robolectric.buildService(ChatHeadServiceV2.class, start).create().startCommand(0, 1);
        // Advances the main looper clock by 1.5 s so that tasks the service posted for that span
        // run before the test touches its views.
        idle(1500);
        return widgetController.get();
    }

    private static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task due by the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** As the system does: the widget's DisplayService intents go to one running service, a stop ends it. */
    private void runDisplayService() {
        // Drains the queue of starts recorded on the shadow application in order, so several
        // widget commands queued between calls are all delivered.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // The first intent creates the service, and later intents go to the same instance, as
            // they would to a running service.
            if (display == null) display = Robolectric.buildService(DisplayService.class, intent).create();
            display.withIntent(intent).startCommand(0, ++startId);
        }
        // Stops are checked only after all starts are delivered. getNextStoppedService consumes
        // the record, so one stop destroys the service once.
        if (display != null && shadowOf(app).getNextStoppedService() != null) {
            display.destroy();
            display = null;
        }
    }

    /** Starts the stream with one of the start overlay's buttons; returns the RTMP key once the ingest has it live. */
    private String goLive(ChatHeadServiceV2 widget, View startButton) {
        // The click creates the post first. DisplayService's start intent is only handled once
        // runDisplayService delivers it, and the RTMP key is read after that.
        startButton.performClick();
        waitUntil("the live post", () -> widget.getPostId() != null);
        runDisplayService();
        String key = DisplayService.Companion.getRtmpKey();
        // latest(key) is checked for null before isLive because the ingest has no record until the
        // encoder connects.
        waitUntil("the ingest", () -> servers.ingest.latest(key) != null && servers.ingest.latest(key).isLive());
        waitUntil("the widget in the chat", () -> servers.chat.listening(widget.getPostId()).contains("streamer"));
        return key;
    }

    private static JsonObject backend(String path) throws Exception {
        // GET on the rest server's port. The body is parsed as a JSON object, so a non-object
        // reply throws.
        try (InputStream in = new URL("http://127.0.0.1:" + servers.port("rest") + "/" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Sends down and up at (10,10) with one timestamp, which is a short press. This reaches the
     * view's touch handling, which performClick skips.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static View row(RecyclerView list, int position) {
        // Lets pending adapter updates run. The list then has to be measured (1080 px exact, up to
        // 1920 px tall) and laid out before view holders exist.
        idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Returns null for a row that was not laid out, so this throws if the row lies outside the
        // 1920 px height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Searches the root of every window added through WindowManager and returns the first match.
     * Tests use a null result to show that a window was removed.
     */
    private View window(int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    private static int drawableOf(ImageView view) {
        // Gives the resource id the current drawable was created from, so a button's swapped icon
        // can be compared with an R.drawable id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Counts every broadcast sent since the test began, so once true it stays true.
     */
    private boolean gameLaunchSent() {
        return shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> AppConstants.START_GAME_INTENT_FILTER.equals(i.getAction()));
    }

    /**
     * With the surround-sound step (its capture shown): the live post of the game, the stream to its RTMP address,
     * "live now" once connected, then the game, and the stream's time on the controller.
     */
    @Test
    public void surroundSoundStartGoesLiveOnTheGamesPost() throws Exception {
        ChatHeadServiceV2 widget = startWidget(false);
        // The same overlay binding is kept after the overlay leaves its window, so its views can
        // still be read once it is detached.
        TimerAnimationLayoutBinding overlay = widget.mTimerAnimationLayoutBinding;
        goLive(widget, overlay.startStreamButton);
        // The title reaches this text only when the start overlay's capture step is shown, which
        // is the surround-sound step this test takes.
        waitUntil("the surround sound", () -> "Capturing your surround sound".contentEquals(overlay.noiseFilterTitleTextView.getText()));
        assertEquals("3", backend("v2/content/posts/" + widget.getPostId()).get("game_id").getAsString());
        waitUntil("live now", () -> overlay.liveNowText.getVisibility() == View.VISIBLE);
        // Once live, the countdown text is empty rather than showing a number.
        assertEquals("", ((TextView) overlay.getRoot().findViewById(R.id.countdown_text)).getText().toString());
        // A null parent shows the overlay's root was removed from its window, and the game launch
        // broadcast must also have been sent.
        waitUntil("the game", () -> overlay.getRoot().getParent() == null && gameLaunchSent());
        // The elapsed time must be above zero and formatted by TimeUtils exactly as the controller
        // shows it.
        waitUntil("the timer", () -> DisplayService.Companion.getTimeElapsed() > 0 && TimeUtils.getTimeForLong(
                DisplayService.Companion.getTimeElapsed()).equals(widget.getMControllerBinding().streamTimeTextView.getText().toString()));
        assertEquals("Live", widget.getMRootBinding().streamStatusTextView.getText().toString());
    }

    /** Without it: the game is launched at once and the overlay goes when the post is made. */
    @Test
    public void startWithoutSurroundSoundLaunchesTheGameAtOnce() throws Exception {
        ChatHeadServiceV2 widget = startWidget(false);
        TimerAnimationLayoutBinding overlay = widget.mTimerAnimationLayoutBinding;
        // The launch broadcast is sent during the click itself, before the post exists, so it is
        // asserted at once with no wait.
        overlay.startWithoutNoiseButton.performClick();
        assertTrue(gameLaunchSent());
        waitUntil("the live post", () -> widget.getPostId() != null);
        // By the time the post id is set, the overlay root is already detached.
        assertTrue(overlay.getRoot().getParent() == null);
        runDisplayService();
        waitUntil("the ingest", () -> servers.ingest.latest(DisplayService.Companion.getRtmpKey()) != null);
    }

    /**
     * Mute/unmute and pause/resume go to DisplayService and the buttons follow its answer; end
     * stops the stream and the backend's end-stream records it.
     */
    @Test
    public void controllerPausesMutesAndEndsTheStream() throws Exception {
        ChatHeadServiceV2 widget = startWidget(false);
        String key = goLive(widget, widget.mTimerAnimationLayoutBinding.startWithoutNoiseButton);
        LayoutFloatingItemBinding controller = widget.getMControllerBinding();
        // Each row pairs a button id with the drawable expected after its click. The order
        // matters: mute before unmute and pause before resume, so every click toggles from the
        // state the previous one left.
        int[][] steps = {{R.id.mic_toggle_button, R.drawable.avd_mute}, {R.id.mic_toggle_button, R.drawable.avd_unmute},
                {R.id.record_toggle_button, R.drawable.avd_play}, {R.id.record_toggle_button, R.drawable.avd_pause}};
        // Parallel to steps: the status text expected after each click.
        String[] statuses = {"Muted", "Live", "Paused", "Live"};
        for (int i = 0; i < steps.length; i++) {
            ImageView button = controller.getRoot().findViewById(steps[i][0]);
            button.performClick();
            // The click only queues an intent to DisplayService, and the buttons change once its
            // answer comes back through the delivered command.
            runDisplayService();
            waitUntil("DisplayService's answer", () -> !widget.isStreamStateChanging());
            // An extra 100 ms lets the icon swap run after the state flag clears.
            idle(100);
            assertEquals(steps[i][1], drawableOf(button));
            assertEquals(statuses[i], widget.getMRootBinding().streamStatusTextView.getText().toString());
        }

        controller.endStreamButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Delivers the stop, so runDisplayService destroys the service and isStreaming reads
        // false.
        runDisplayService();
        assertFalse(DisplayService.Companion.isStreaming());
        waitUntil("the ingest's end", () -> !servers.ingest.latest(key).isLive());
        waitUntil("end-stream", () -> {
            // The lambda cannot throw the checked exception from backend, so it is rethrown
            // unchecked.
            try {
                return !backend("v2/content/posts/" + widget.getPostId()).get("is_live").getAsBoolean();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The chat shows the post's messages and new ones as they come, counted while unread. */
    @Test
    public void chatShowsThePostsMessagesAsTheyCome() throws Exception {
        ChatHeadServiceV2 widget = startWidget(false);
        goLive(widget, widget.mTimerAnimationLayoutBinding.startWithoutNoiseButton);
        LayoutChatHeadV2Binding head = widget.getMRootBinding();
        // One item is already in the chat after the first page and before any viewer writes.
        waitUntil("the chat's first page", () -> head.chatRecyclerView.getAdapter().getItemCount() == 1);
        for (String text : new String[]{"hello", "nice shot"}) {
            servers.chat.post(Services.ChatMessage.newBuilder().setPostId(widget.getPostId()).setSender("viewer1")
                    .setMessage(text).build());
        }
        waitUntil("the messages", () -> head.chatRecyclerView.getAdapter().getItemCount() == 3);
        // Both new messages count as unread because the chat is still closed. Opening it with the
        // tap hides the count.
        assertEquals("2", head.unreadCommentCountClosedChatHead.getText().toString());
        assertEquals(View.VISIBLE, head.unreadCommentCountClosedChatHead.getVisibility());

        tap(head.appUtilityButton);
        assertEquals(View.VISIBLE, head.chatContainer.getVisibility());
        assertEquals(View.GONE, head.unreadCommentCountClosedChatHead.getVisibility());
    }

    /** Draw: colours, pencil, eraser, clear; sound: the sliders set the levels DisplayService mixes with. */
    @Test
    public void drawAndSoundTools() throws Exception {
        ChatHeadServiceV2 widget = startWidget(false);
        LayoutChatHeadV2Binding head = widget.getMRootBinding();
        tap(head.appUtilityButton);
        // With video calls off, row 1 of the utility list opens the drawing window, and its
        // controls are found through window().
        row(head.utilityIconRecyclerview, 1).performClick();
        View colour3 = window(R.id.color_btn_3);
        colour3.performClick();
        assertEquals(R.drawable.drawing_color_selector_circle, shadowOf(colour3.getBackground()).getCreatedFromResId());
        // Choosing colour 3 gives it the selector background and leaves colour 1 with none.
        assertEquals(null, window(R.id.color_btn_1).getBackground());
        window(R.id.eraser_btn).performClick();
        // The selected tool is drawn at 32 dp and the other at 24 dp, so the widths show which
        // tool is active.
        assertEquals(AppUtilsKt.INSTANCE.dpToPx(32), window(R.id.eraser_btn).getLayoutParams().width);
        assertEquals(AppUtilsKt.INSTANCE.dpToPx(24), window(R.id.pencil_btn).getLayoutParams().width);
        window(R.id.pencil_btn).performClick();
        assertEquals(AppUtilsKt.INSTANCE.dpToPx(32), window(R.id.pencil_btn).getLayoutParams().width);
        window(R.id.refresh_canvas_btn).performClick();
        window(R.id.cross_btn).performClick();
        // The cross button removes the drawing window, so no window holds the drawing view.
        assertEquals(null, window(R.id.drawing_view));

        row(head.utilityIconRecyclerview, 2).performClick();
        assertEquals(View.VISIBLE, head.soundControlGroup.getVisibility());
        ((SeekBar) row(head.soundRecyclerView, 0).findViewById(R.id.volume_seek_bar)).setProgress(3);
        ((SeekBar) row(head.soundRecyclerView, 1).findViewById(R.id.volume_seek_bar)).setProgress(8);
        assertEquals(3, VolumeManager.getInstance(app).getInternalVolume());
        assertEquals(8, VolumeManager.getInstance(app).getMicrophoneVolume());
    }

    /** Left alone, the widget goes to its edge and takes the size and opacity of the widget settings. */
    @Test
    public void widgetTakesItsSettingsSizeAndOpacity() throws Exception {
        // The size and opacity are saved before the widget starts, and the widget reads them from
        // there.
        CommonUtils.setWidgetButtonSize(app, 90);
        CommonUtils.setWidgetButtonOpacity(app, 0.5f);
        ChatHeadServiceV2 widget = startWidget(false);
        ImageView button = widget.getMRootBinding().appUtilityButton;
        // Two taps open and then close the widget. The 8 s idle lets it settle at its edge before
        // its size and opacity are read.
        tap(button);
        tap(button);
        idle(8000);
        assertEquals(90, button.getLayoutParams().width);
        assertEquals(0.5f, button.getAlpha(), 0.01f);
    }

    /**
     * Posts a call request to the chat as a dynamic_player_actions message whose body is JSON,
     * with the state as a string. The co-host test uses it for new requests and for later state
     * reports.
     */
    private void requestCall(String postId, int userId, String channel, String state) {
        JsonObject request = new JsonObject();
        request.addProperty("type", "call_request");
        request.addProperty("user_id", userId);
        request.addProperty("user_name", "cohost" + userId);
        request.addProperty("channel_id", channel);
        request.addProperty("requester_agora_token", "token-" + userId);
        request.addProperty("state", state);
        servers.chat.post(Services.ChatMessage.newBuilder().setPostId(postId).setSender("cohost" + userId)
                .setMsgType("dynamic_player_actions").setMessage(request.toString()).build());
    }

    private String callState(String postId, int userId) throws Exception {
        // Returns the state of this user's request from the backend's call list, or null when the
        // user has no request there.
        for (JsonElement e : backend("item/posts/list-call-requests/?post_id=" + postId).getAsJsonObject("data").getAsJsonArray("event_list")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == userId) return e.getAsJsonObject().get("state").getAsString();
        }
        return null;
    }

    /**
     * Co-host calls: requests from the backend, accept joins the call and shows the co-host's
     * video, end and refund reach the backend; deny takes the request's buttons away.
     */
    @Test
    public void coHostCallsAreAcceptedEndedRefundedAndDenied() throws Exception {
        ChatHeadServiceV2 widget = startWidget(true);
        goLive(widget, widget.mTimerAnimationLayoutBinding.startWithoutNoiseButton);
        String postId = widget.getPostId();
        // A second engine joins channel-7 as uid 7 with video on, so accepting user 7's request
        // has a remote video to show.
        LocalRtcEngine coHost = new LocalRtcEngine(new IRtcEngineEventHandler() {
        });
        coHost.enableVideo();
        coHost.joinChannel("token-7", "channel-7", null, 7);
        requestCall(postId, 7, "channel-7", "1");
        requestCall(postId, 8, "channel-8", "1");
        LayoutChatHeadV2Binding head = widget.getMRootBinding();
        waitUntil("the requests", () -> head.callRecyclerView.getAdapter().getItemCount() == 2);
        // Before the call list is opened, a window with an accept button is already shown for the
        // incoming requests.
        assertTrue(window(R.id.accept_call_button) != null);

        tap(head.appUtilityButton);
        row(head.utilityIconRecyclerview, 1).performClick();
        // The loader is hidden once the backend's list has arrived, and only then are the rows
        // clicked.
        waitUntil("the backend's list", () -> head.loader.getVisibility() == View.GONE);
        row(head.callRecyclerView, 0).findViewById(R.id.accept_button).performClick();
        waitUntil("the co-host's video", () -> window(R.id.video_container) != null);
        // Accepting moves user 7's request to "2" on the backend. Ending it moves it to "4" and
        // refunding to "6".
        assertEquals("2", callState(postId, 7));

        window(R.id.video_container).getRootView().findViewById(R.id.call_end_button).performClick();
        waitUntil("the call's end", () -> window(R.id.video_container) == null);
        assertEquals("4", callState(postId, 7));
        row(head.callRecyclerView, 0).findViewById(R.id.refund_button).performClick();
        waitUntil("the refund", () -> "6".equals(widget.getMCoHostAdapter().getItem(0).getState()));
        assertEquals("6", callState(postId, 7));

        row(head.callRecyclerView, 1).findViewById(R.id.reject_button).performClick();
        // Denying user 8 moves the request to "5" and hides the row's accept button.
        waitUntil("the denial", () -> "5".equals(widget.getMCoHostAdapter().getItem(1).getState()));
        assertEquals("5", callState(postId, 8));
        assertEquals(View.GONE, row(head.callRecyclerView, 1).findViewById(R.id.accept_button).getVisibility());

        // a call that a co-host's side reports in progress and then ended selects no row any more
        requestCall(postId, 9, "channel-9", "2");
        // A report of "2" for a new user selects that row, which is index 2. The later "4" clears
        // the selection back to -1.
        waitUntil("the call in progress", () -> widget.getMCoHostAdapter().getSelectedItem() == 2);
        requestCall(postId, 9, "channel-9", "4");
        waitUntil("the call's end", () -> "4".equals(widget.getMCoHostAdapter().getItem(2).getState()));
        assertEquals(-1, widget.getMCoHostAdapter().getSelectedItem());
        // The co-host engine is released only after every step that needs its video has run.
        coHost.destroy();
    }
}
