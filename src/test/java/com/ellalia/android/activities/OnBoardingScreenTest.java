/*
 * Checks the onboarding screen in its two launches: opened for a result from the hub's help
 * button, and opened directly on first run. In each, the two language tiles load, tapping one
 * brings up its videos, and skip ends the screen. From help, skip returns RESULT_OK and marks the
 * language chosen; on first run, skip is enabled only after a countdown and then opens the splash
 * screen.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class OnBoardingScreenTest extends JobTest {

    @Test
    public void helpShowsTheLanguagesAndTheirVideosUntilSkip() {
        signIn("learner");
        StreamSelectionActivity hub = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
        hub.findViewById(R.id.help_button).performClick();
        // The help button starts onboarding for a result; its recorded intent is used to build the
        // screen.
        Intent help = shadowOf(hub).getNextStartedActivityForResult().intent;
        OnBoardingScreen screen = Robolectric.buildActivity(OnBoardingScreen.class, help).setup().get();

        RecyclerView tiles = screen.findViewById(R.id.language_recycler_view);
        // The tiles load after setup, so their count is polled until both languages are shown.
        waitUntil("the language tiles", () -> tiles.getChildCount() == 2);
        // The second tile is Hindi, as the spinner check below shows.
        tiles.getChildAt(1).performClick();
        waitUntil("the videos", () -> screen.findViewById(R.id.language_spinner) != null);

        assertEquals("Hindi", ((Spinner) screen.findViewById(R.id.language_spinner)).getSelectedItem());
        RecyclerView players = screen.findViewById(R.id.player_recycler_view);
        // The video list fills later, so its adapter count is polled until both players are there.
        waitUntil("the players", () -> players.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.skip_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(CommonUtils.isLanguageSelected());
    }

    @Test
    public void firstRunSkipGoesToTheSplash() {
        signIn("starter");
        // Built with no intent, as on first run rather than from help.
        OnBoardingScreen screen = Robolectric.buildActivity(OnBoardingScreen.class).setup().get();
        RecyclerView tiles = screen.findViewById(R.id.language_recycler_view);
        waitUntil("the language tiles", () -> tiles.getChildCount() == 2);
        tiles.getChildAt(0).performClick();
        waitUntil("the videos", () -> screen.findViewById(R.id.skip_button) != null);
        // skipping is offered after a 30 s countdown
        View skip = screen.findViewById(R.id.skip_button);
        // Skip starts disabled; 31 seconds of main-looper time passes the 30-second countdown.
        assertFalse(skip.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(skip.isEnabled());
        skip.performClick();
        // On first run, skip leads to the splash screen instead of returning a result.
        assertEquals(SplashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
