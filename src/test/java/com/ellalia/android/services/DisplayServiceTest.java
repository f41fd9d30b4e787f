/*
 * Runs DisplayService alone under Robolectric and records, in one ordered list, its local "Stop
 * Stream" and "PAUSE Stream" broadcasts and its listener's state changes, then compares the list
 * with the expected sequence. One test streams to a port that is listening but never read, sends
 * pause, unmute and resume commands, checks that HomeActivity shows the RTMP address, and destroys
 * the service. The other streams to a port that was just closed, so the connection fails and the
 * stream ends by itself.
 */
package com.ellalia.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import com.ellalia.android.activities.HomeActivity;
import com.ellalia.android.activities.HomeActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DisplayServiceTest {

    /**
     * A CopyOnWriteArrayList lets callbacks add entries while the test thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Writes the action, a space, then every extra sorted by key as key=value with no
                // separator. For example, a pause answer becomes "PAUSE Stream
                // stream_mute=truestream_paused=true".
                events.add(intent.getAction() + " " + intent.getExtras().keySet().stream().sorted()
                        .map(k -> k + "=" + intent.getExtras().get(k)).reduce("", String::concat));
            }
        };
        // One receiver is registered for both actions, so their order in the list is the order
        // they were sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("Stop Stream"));
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("PAUSE Stream"));
        DisplayService.Companion.init(app);
        DisplayService.Companion.setData(Activity.RESULT_OK, new Intent());
        // Timer ticks are ignored so that only state changes enter the list next to the
        // broadcasts.
        DisplayService.Companion.setDisplayServiceListener(new DisplayServiceListener() {
            @Override
            public void onTimerUpdated(long seconds) {
            }

            @Override
            public void onStateChange(int state) {
                events.add("state " + state);
            }
        });
    }

    private Intent start(int port) {
        return new Intent(app, DisplayService.class)
                .putExtra("endpoint", "rtmp://127.0.0.1:" + port + "/live/key-1")
                .putExtra("rtmp_url", "rtmp://127.0.0.1:" + port + "/live").putExtra("rtmp_key", "key-1")
                .putExtra("fps", 10).putExtra("bitrate", 1024000)
                .putExtra("resolution_width", 640).putExtra("resolution_height", 360).putExtra("density_dpi", 320);
    }

    private void settle() throws InterruptedException {
        // Twenty rounds of a 50 ms sleep and a main-looper idle, about one second in all, let
        // background work post its results and have them run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Every control is answered with "PAUSE Stream"; stopping the service ends the stream on purpose. */
    @Test
    public void controlsAreAnsweredAndStopEndsTheStream() throws Exception {
        // Port 0 lets the system pick a free port. The socket listens but is never read, and
        // try-with-resources closes it after the test.
        try (ServerSocket silentServer = new ServerSocket(0)) {
            ServiceController<DisplayService> service =
                    Robolectric.buildService(DisplayService.class, start(silentServer.getLocalPort())).create().startCommand(0, 1);
            assertTrue(DisplayService.Companion.isStreaming());
            assertEquals("key-1", DisplayService.Companion.getRtmpKey());
            // Each command gets the next start id. The expected list shows pause answered with
            // both flags true, unmute while paused still answered with both true, and resume with
            // both false.
            service.withIntent(new Intent(app, DisplayService.class).putExtra("pause_stream", true)).startCommand(0, 2);
            service.withIntent(new Intent(app, DisplayService.class).putExtra("unmute_stream", true)).startCommand(0, 3);
            service.withIntent(new Intent(app, DisplayService.class).putExtra("resume_stream", true)).startCommand(0, 4);
            // the go-live screen opened on this stream, whose platform is not known, shows it
            DisplayService.Companion.setStreamPlatform(null);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen shows rtmp_url, the address without the key.
            assertEquals("rtmp://127.0.0.1:" + silentServer.getLocalPort() + "/live",
                    HomeActivityTest.panel(home).rtmpUrlTextView.getText().toString());
            // Destroying the service is the intentional stop, answered with
            // is_intentional_disconnect=true after settle.
            service.destroy();
            settle();
            assertFalse(DisplayService.Companion.isStreaming());
            assertEquals(List.of("state 1",
                    "PAUSE Stream stream_mute=truestream_paused=true",
                    "PAUSE Stream stream_mute=truestream_paused=true",
                    "PAUSE Stream stream_mute=falsestream_paused=false",
                    "Stop Stream is_intentional_disconnect=true"), events);
        }
    }

    /** A server that cannot be reached ends the stream as a lost connection. */
    @Test
    public void unreachableServerEndsTheStreamUnintentionally() throws Exception {
        int closedPort;
        // The port is bound and then closed, so nothing listens when the service connects.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        Robolectric.buildService(DisplayService.class, start(closedPort)).create().startCommand(0, 1);
        settle();
        assertFalse(DisplayService.Companion.isStreaming());
        // Only the first state change and an unintentional stop are recorded. No pause answers
        // appear because no commands were sent.
        assertEquals(List.of("state 1", "Stop Stream is_intentional_disconnect=false"), events);
    }
}
