package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends JobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches the app's launcher screen and returns the screen it moves on to. */
    private String launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ImageView logo = splash.findViewById(R.id.gif_image_view);
        waitUntil("the logo", () -> logo.getDrawable() != null);
        windowShown(splash);
        waitUntil("the splash to move on", splash::isFinishing);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserGoesToSignIn() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch(launch));
    }
}
