package com.ellalia.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.activities.SplashActivity;

import com.ellalia.android.utils.Status;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.viewModel.LoginViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServers;

/**
 * A job's test: the stand-in servers run for the test class, and the main looper is turned until
 * the backend's answers (posted to it) have come.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static StandInServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = new StandInServers().start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        servers.stop();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the view, and what it posts. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** One touch event on the view at (x, y), and what it posts. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * Turns the main looper, its clock going on with the real one, until the condition holds
     * (10 s at most).
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) fail("waited in vain for " + what);
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What the window manager does when a window comes on screen and Robolectric leaves out: its views
     * are told that they are seen (an animated drawable only runs while it is).
     */
    public static void windowShown(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "dispatchVisibilityAggregated",
                ClassParameter.from(boolean.class, true));
    }

    /** The activity started last; it must be of the given class. */
    public static Intent nextStarted(Class<?> activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The app's start screen as it comes on screen: its logo loaded and seen. */
    public static SplashActivity showSplash(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView logo = splash.findViewById(R.id.gif_image_view);
        waitUntil("the logo", () -> logo.getDrawable() != null);
        windowShown(splash);
        return splash;
    }

    /** The app's start screen until it moves on; it must open the given screen. */
    public static Intent throughSplash(Intent launch, Class<?> next) {
        SplashActivity splash = showSplash(launch);
        waitUntil("the splash to move on", splash::isFinishing);
        return nextStarted(next);
    }

    /** The texts a screen shows, top to bottom in its view tree. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Signs a user in as the sign-in screen does (login, then the user-name step for a new user). */
    protected static void signIn(String name) {
        LoginViewModel login = new LoginViewModel(NetworkManager.getInstance().getApiService());
        login.sendAuthenticatedUserToServer(name, "Tester", name + "@example.com", null, "id-token-" + name, "google");
        waitUntil("login", () -> login.authenticationStatus.getValue() != null);
        if (login.authenticationStatus.getValue() == Status.EMPTY) {
            login.authenticationStatus.setValue(null);
            login.checkUsernameAndSignup(name);
            waitUntil("user name", () -> login.authenticationStatus.getValue() == Status.SUCCESS);
        }
    }
}
