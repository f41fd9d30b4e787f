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
import android.widget.ImageView;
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

    private SplashActivity show(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ImageView logo = splash.findViewById(R.id.gif_image_view);
        waitUntil("the logo", () -> logo.getDrawable() != null);
        windowShown(splash);
        return splash;
    }

    /** Launches the splash and returns the screen it moves on to. */
    private Intent launch(Intent intent) {
        SplashActivity splash = show(intent);
        waitUntil("the splash to move on", splash::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void newUserSeesATipThenSignIn() {
        SplashActivity splash = show(launcher());
        assertTrue(((TextView) splash.findViewById(R.id.tips_text_view)).getText().toString().matches("Tip: .+"));
        waitUntil("the splash to move on", splash::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInUserIsRoutedAsTheCodeSays() throws Exception {
        signIn("router");
        Intent games = launch(launcher());
        assertEquals(GameSelectionActivity.class.getName(), games.getComponent().getClassName());
        assertTrue(games.getBooleanExtra("is_stream_on_rheo", false));

        assertEquals(HighlightsActivity.class.getName(),
                launch(launcher().putExtra("target", "highlights")).getComponent().getClassName());

        CommonUtils.setStreamEndScreenShowPending(true);
        CommonUtils.setLastStreamDuration(95);
        CommonUtils.setLastStreamPlatform("Rheo");
        CommonUtils.setLastStreamPostId("7");
        Intent end = launch(launcher());
        assertEquals(StreamEndedActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(95, end.getLongExtra("stream_length", 0));
        assertTrue(end.getBooleanExtra("stream_on_rheo", false));
        assertEquals("7", end.getStringExtra("post_id"));
        CommonUtils.setStreamEndScreenShowPending(false);

        try (ServerSocket ingest = new ServerSocket(0)) {
            DisplayService.Companion.init(app);
            DisplayService.Companion.setData(Activity.RESULT_OK, new Intent());
            ServiceController<DisplayService> stream = Robolectric.buildService(DisplayService.class,
                    new Intent(app, DisplayService.class).putExtra("endpoint", "rtmp://127.0.0.1:" + ingest.getLocalPort() + "/live/k")
                            .putExtra("resolution_width", 640).putExtra("resolution_height", 360)).create().startCommand(0, 1);
            assertEquals(HomeActivity.class.getName(), launch(launcher()).getComponent().getClassName());
            stream.destroy();
        }
    }

    @Test
    public void versionCheckStopsAtAForcedUpdateOnly() {
        servers.settings.addProperty("latest_version_code", 35);
        assertEquals(LoginActivity.class.getName(), launch(launcher()).getComponent().getClassName());

        servers.settings.addProperty("min_version_code", 35);
        SplashActivity splash = show(launcher());
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update required", shadowOf(dialog).getTitle().toString());
        assertFalse(splash.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the store", splash::isFinishing);
        assertEquals("https://play.google.com/store/apps/details?id=com.android.ellalia",
                shadowOf(app).getNextStartedActivity().getDataString());
        servers.settings.addProperty("min_version_code", 30);
        servers.settings.addProperty("latest_version_code", 34);
    }
}
