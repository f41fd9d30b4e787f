/*
 * Robolectric tests of the launch screen's routing. Each test starts from the package's launcher
 * intent and uses JobTest's showSplash, throughSplash and nextStarted to check which screen
 * follows. A new user goes to sign-in. A signed-in user goes to game selection, highlights, a
 * pending end screen or the go-live screen. A raised minimum version from the settings server
 * stops at an update dialog. The state for each route is set up beforehand through CommonUtils, a
 * running DisplayService or the test settings server.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

public class SplashActivityTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A fresh intent is returned on every call because putExtra changes the intent it is called
     * on.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void newUserSeesATipThenSignIn() {
        SplashActivity splash = showSplash(launcher());
        // The pattern needs at least one character after the tip prefix.
        assertTrue(((TextView) splash.findViewById(R.id.tips_text_view)).getText().toString().matches("Tip: .+"));
        waitUntil("the splash to move on", splash::isFinishing);
        nextStarted(LoginActivity.class);
    }

    @Test
    public void signedInUserIsRoutedAsTheCodeSays() throws Exception {
        signIn("router");
        Intent games = throughSplash(launcher(), GameSelectionActivity.class);
        assertTrue(games.getBooleanExtra("is_stream_on_rheo", false));

        // A target extra of highlights sends a signed-in user to highlights instead of game
        // selection.
        throughSplash(launcher().putExtra("target", "highlights"), HighlightsActivity.class);

        // The pending flag sends the splash to the end screen, whose extras come from the last
        // stream's saved length, platform and post id.
        CommonUtils.setStreamEndScreenShowPending(true);
        CommonUtils.setLastStreamDuration(95);
        CommonUtils.setLastStreamPlatform("Rheo");
        CommonUtils.setLastStreamPostId("7");
        Intent end = throughSplash(launcher(), StreamEndedActivity.class);
        assertEquals(95, end.getLongExtra("stream_length", 0));
        assertTrue(end.getBooleanExtra("stream_on_rheo", false));
        assertEquals("7", end.getStringExtra("post_id"));
        // The flag is cleared so that the following route check does not land on the end screen
        // again.
        CommonUtils.setStreamEndScreenShowPending(false);

        // A local server socket on a free port gives the service an address that accepts
        // connections, and try-with-resources closes it after the check.
        try (ServerSocket ingest = new ServerSocket(0)) {
            // The service is initialised and given an OK result before it starts. While it runs,
            // the splash routes to the go-live screen.
            DisplayService.Companion.init(app);
            DisplayService.Companion.setData(Activity.RESULT_OK, new Intent());
            ServiceController<DisplayService> stream = Robolectric.buildService(DisplayService.class,
                    new Intent(app, DisplayService.class).putExtra("endpoint", "rtmp://127.0.0.1:" + ingest.getLocalPort() + "/live/k")
                            .putExtra("resolution_width", 640).putExtra("resolution_height", 360)).create().startCommand(0, 1);
            throughSplash(launcher(), HomeActivity.class);
            // The service is destroyed inside the try, so it stops before the socket closes.
            stream.destroy();
        }
    }

    @Test
    public void versionCheckStopsAtAForcedUpdateOnly() {
        // A newer latest version on its own does not stop the splash, which still goes on to
        // sign-in.
        servers.settings.addProperty("latest_version_code", 35);
        throughSplash(launcher(), LoginActivity.class);

        // Raising the minimum to 35 makes the update required: the splash stays open until the
        // dialog's button opens the store page.
        servers.settings.addProperty("min_version_code", 35);
        SplashActivity splash = showSplash(launcher());
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update required", shadowOf(dialog).getTitle().toString());
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the store", splash::isFinishing);
        assertEquals("https://play.google.com/store/apps/details?id=com.android.ellalia",
                shadowOf(app).getNextStartedActivity().getDataString());
        // The settings server's versions are put back so the other tests see the earlier values.
        servers.settings.addProperty("min_version_code", 30);
        servers.settings.addProperty("latest_version_code", 34);
    }
}
