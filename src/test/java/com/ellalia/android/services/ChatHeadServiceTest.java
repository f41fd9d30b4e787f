/*
 * Tests the floating controller service that the go-live screen starts once a Rheo stream is live.
 * Each test signs in, creates a post and goes live through HomeActivityTest's helpers. It then
 * builds ChatHeadService by hand from the start intent Robolectric recorded. The controller's
 * views are windows in the window manager, so window looks them up through its shadow. Taps on the
 * controller send intents meant for DisplayService, which deliverToDisplayService passes on. The
 * After step stops the stream and destroys any controller still held.
 */
package com.ellalia.android.services;

import static com.ellalia.android.activities.HomeActivityTest.RTMP_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.activities.HomeActivity;
import com.ellalia.android.activities.HomeActivityTest;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.utils.network.ApiService;
import com.ellalia.android.utils.network.NetworkManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import goChat.ChatServiceGrpc;
import goChat.Services;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChatHeadServiceTest extends JobTest {

    /**
     * Set by goLiveOnRheo; the tests read its post id and key.
     */
    private RTMPDetails post;
    private HomeActivity home;
    /**
     * Controller of the running DisplayService, reused to deliver later commands with a new
     * intent.
     */
    private ServiceController<DisplayService> display;
    /**
     * Set to null once a test destroys the service itself, so endStream skips it.
     */
    private ServiceController<ChatHeadService> controller;

    @After
    public void endStream() {
        DisplayService.Companion.stopStream();
        if (controller != null) controller.destroy();
    }


    /** A floating window of the controller holding the view of this id. */
    private static View window(int id) {
        // Walks every view the shadow window manager holds and returns the first window containing
        // the id, or null when none does; tests use that null to show a window was removed.
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.findViewById(id) != null) return view;
        }
        return null;
    }

    private static void tap(int id) {
        // Throws a NullPointerException if no window holds the id, which fails the test at the
        // tap.
        window(id).findViewById(id).performClick();
        idle();
    }

    private static String text(int id) {
        return ((TextView) window(id).findViewById(id)).getText().toString();
    }

    /** Goes live on a Rheo post from the go-live screen, which starts the floating controller. */
    private void goLiveOnRheo(String user) throws Exception {
        signIn(user);
        post = NetworkManager.getInstance().getApiService().createPost(null, RequestBody.create(MediaType.parse("application/json"),
                "{\"title\":\"Live with chat\",\"game_id\":\"1\"}")).execute().body();
        // Overlay drawing is allowed up front so the controller can add its windows.
        ShadowSettings.setCanDrawOverlays(true);
        home = HomeActivityTest.openGoLiveScreen("Rheo", RTMP_URL, post.getKey(), post.getPostId()).get();
        display = HomeActivityTest.goLive(home);
        Intent start = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(ChatHeadService.class.getName(), start.getComponent().getClassName());
        // Created and started with flags 0 and start id 1, the service's first start.
        controller = Robolectric.buildService(ChatHeadService.class, start).create().startCommand(0, 1);
        // The stop button shows the stream timer; a value from 00:00:01 to 00:00:09 means it is
        // counting.
        waitUntil("live", () -> text(R.id.start_stop_stream_tv).matches("00:00:0[1-9]"));
        assertEquals(View.VISIBLE, HomeActivityTest.panel(home).openInRheoAppBtn.getVisibility());
    }

    /** Hands the controller's request on to the running DisplayService, as the system does. */
    private void deliverToDisplayService() {
        // Start id 2 follows the first start; withIntent makes the running DisplayService receive
        // the controller's intent instead of its first one.
        display.withIntent(shadowOf(home.getApplication()).getNextStartedService()).startCommand(0, 2);
        idle();
    }

    @Test
    public void controllerPausesMutesDrawsAndEndsTheStream() throws Exception {
        goLiveOnRheo("ctrlhana");

        // Each tap only takes effect once DisplayService handles the command, so the label is read
        // after delivery.
        tap(R.id.pause_stream_btn);
        deliverToDisplayService();
        assertEquals("Paused", text(R.id.stream_paused_alert));
        tap(R.id.pause_stream_btn);
        deliverToDisplayService();
        // A second pause clears the paused label; muting then reuses the same label view.
        assertEquals(View.GONE, window(R.id.stream_paused_alert).findViewById(R.id.stream_paused_alert).getVisibility());
        tap(R.id.mute_stream_btn);
        deliverToDisplayService();
        assertEquals("Mute", text(R.id.stream_paused_alert));

        // The draw button adds a separate drawing window, the cross removes it, and a last tap
        // reopens it for the end-of-stream check.
        tap(R.id.draw_on_screen_btn);
        assertNotNull(window(R.id.drawing_view));
        tap(R.id.color_btn_2);
        tap(R.id.eraser_btn);
        tap(R.id.cross_btn);
        assertEquals(null, window(R.id.drawing_view));
        tap(R.id.draw_on_screen_btn);

        tap(R.id.start_stop_stream_btn);
        // Ending asks for confirmation in a dialog; its positive button stops DisplayService.
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End Stream", shadowOf(end).getTitle().toString());
        end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(DisplayService.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The stopped service is destroyed by hand, and only then is the "Stream Ended"
        // notification checked.
        display.destroy();
        idle();
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by its fixed id, and its title is read from the standard
        // android.title extra.
        assertEquals("Stream Ended", shadowOf(notifications).getNotification(101432).extras.getString("android.title"));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        // the drawing layer, still open, goes with the controller
        controller.destroy();
        // Cleared so endStream does not destroy the controller a second time.
        controller = null;
        assertEquals(null, window(R.id.drawing_view));
        // The clock moves one second ahead before StreamEndedActivity is checked, so work posted
        // with a delay of up to a second has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.ellalia.android.activities.StreamEndedActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the backend learnt from its ingest that the post's stream ended
        ApiService api = NetworkManager.getInstance().getApiService();
        api.generateHighlight(RequestBody.create(MediaType.parse("application/json"), "{\"create_highlight\":true}")).execute();
        // The check repeats within waitUntil's 10 seconds until the latest highlight names this
        // post.
        waitUntil("post ended", () -> post.getPostId().equals(api.getHighlightsResponse().execute().body().getData().getPostId()));
    }

    @Test
    public void controllerShowsTheChatAndViewersAndSendsMessages() throws Exception {
        goLiveOnRheo("chativy");
        // A second gRPC channel to the chat server's port acts as a viewer, separate from the
        // app's own chat connection.
        ManagedChannel channel = ManagedChannelBuilder.forAddress("127.0.0.1", servers.port("chat")).usePlaintext().build();
        try {
            // Joining with an observer that ignores every message keeps viewer1 in the chat, which
            // the "1 Viewer" check below relies on.
            ChatServiceGrpc.newStub(channel).joinChat(Services.JoinRequest.newBuilder().setPostId(post.getPostId()).setUser("viewer1").build(),
                    new io.grpc.stub.StreamObserver<Services.ChatMessage>() {
                        public void onNext(Services.ChatMessage m) { }
                        public void onError(Throwable t) { }
                        public void onCompleted() { }
                    });
            // The blocking stub returns only after the server has taken the viewer's message,
            // which is before the chat panel opens.
            ChatServiceGrpc.newBlockingStub(channel).sendMessage(Services.ChatMessage.newBuilder().setPostId(post.getPostId())
                    .setSender("viewer1").setMessage("hello streamer").build());

            tap(R.id.show_chat_btn);
            RecyclerView chat = window(R.id.chat_rv).findViewById(R.id.chat_rv);
            // Exactly one item is expected: the viewer's message.
            waitUntil("chat", () -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 1);
            waitUntil("viewers", () -> "1 Viewer".equals(text(R.id.anchor_view_text)));

            ((EditText) window(R.id.comment_et).findViewById(R.id.comment_et)).setText("thanks for watching");
            tap(R.id.sendButton);
            // The server's store for the post and the app's list must both reach two messages; the
            // second must carry the signed-in user's name as sender.
            waitUntil("message sent", () -> servers.chat.messages(post.getPostId()).size() == 2 && chat.getAdapter().getItemCount() == 2);
            assertEquals("chativy", servers.chat.messages(post.getPostId()).get(1).getSender());
        } finally {
            // shutdownNow also closes the viewer's open join stream, even when an assertion has
            // failed.
            channel.shutdownNow();
        }
    }
}
