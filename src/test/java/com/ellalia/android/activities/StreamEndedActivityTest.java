/*
 * Robolectric tests of the screen shown after a stream ends, plus static helpers that other tests
 * reuse. The helpers create a post, build the end screen from its extras, answer the reaction
 * dialog, set the reminder time, and read what the test backend received from the signed-in user.
 * The tests cover reaching the screen through the splash when it is pending, its stats and
 * stream-again button, and the reminder alarm with its notification. They also cover sending the
 * reaction and the app rating, the one-time message for a first long stream, and connecting an
 * account so highlights turn on. Background work is awaited with waitUntil rather than fixed
 * delays.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.fragments.RateUsFragment;
import com.ellalia.android.services.DisplayService;
import com.ellalia.android.ui.NPSDialog;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.network.NetworkManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.GoogleSignInStandIn;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class StreamEndedActivityTest extends JobTest {

    private Application app;

    /**
     * Runs before each test. Every media source is given a 300 ms duration and no preparation
     * delay, so the dialog's sound can prepare and play without a real file.
     */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // The reaction dialog's pop sound plays on the device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Makes a Rheo post as the go-live screen does before streaming; its id. */
    static String createPost(String title) throws Exception {
        // The game id is fixed, and only the post id of the reply is returned, which is what the
        // end screen's post_id extra takes.
        RequestBody info = RequestBody.create(MediaType.parse("application/json"),
                "{\"title\":\"" + title + "\",\"game_id\":\"1\"}");
        // execute runs the call synchronously on the test thread.
        return NetworkManager.getInstance().getApiService().createPost(null, info).execute().body().getPostId();
    }

    /**
     * Builds the end screen with its length in seconds and whether the stream went to Rheo.
     * post_id is added only when one is given, so null means no post.
     */
    static StreamEndedActivity endScreen(long seconds, boolean onRheo, String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamEndedActivity.class)
                .putExtra("stream_length", seconds).putExtra("stream_on_rheo", onRheo);
        if (postId != null) intent.putExtra("post_id", postId);
        return Robolectric.buildActivity(StreamEndedActivity.class, intent).setup().get();
    }

    /** The reaction dialog comes 1.5 s after the end screen; a face is pressed and let go. */
    static void react(StreamEndedActivity end, int face) {
        // The dialog fragment is awaited by its tag instead of sleeping for the 1.5 s.
        waitUntil("reaction dialog", () -> end.getSupportFragmentManager().findFragmentByTag("NPSDialog") != null);
        NPSDialog nps = (NPSDialog) end.getSupportFragmentManager().findFragmentByTag("NPSDialog");
        View view = nps.requireDialog().findViewById(face);
        // A down and then an up 80 ms later at (5, 5) inside the face makes a tap out of touch
        // events.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, 5, 5, 0));
        // The reaction is done once the fragment has been removed.
        waitUntil("reaction dialog gone", () -> end.getSupportFragmentManager().findFragmentByTag("NPSDialog") == null);
    }

    static void setReminder(StreamEndedActivity end, int hour, int minute) {
        // Opens the time picker with the binding's set-time button, and assumes the latest dialog
        // is that picker.
        end.getMBinding().setTimeButton.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // The positive button accepts the time set by updateTime.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** What the backend received from the signed-in user at a feedback endpoint. */
    static List<JsonObject> received(String endpoint) {
        // The backend keeps bodies from every test user, so only those carrying the current user
        // id are kept. An endpoint that was never called gives an empty list.
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : servers.rest.received.getOrDefault(endpoint, List.of())) {
            if (o.get("user_id").getAsInt() == CommonUtils.getUserId()) mine.add(o);
        }
        return mine;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * A stream ended in the floating widget leaves the end screen pending; the app's start screen
     * opens it: the stream's length, the backend's stats of the Rheo post, and "stream again" goes
     * to game selection.
     */
    @Test
    public void pendingEndScreenShowsLengthAndStatsAndStreamsAgain() throws Exception {
        // These saved values are what a stream ended in the floating widget leaves behind, and the
        // pending flag is what sends the splash here.
        signIn("ender");
        String postId = createPost("Evening run");
        CommonUtils.setLastStreamDuration(3725);
        CommonUtils.setLastStreamPlatform("Rheo");
        CommonUtils.setLastStreamPostId(postId);
        CommonUtils.setStreamEndScreenShowPending(true);

        Intent open = throughSplash(new Intent(app, SplashActivity.class), StreamEndedActivity.class);
        // Built from the intent the splash started, so the extras come from the saved values.
        StreamEndedActivity end = Robolectric.buildActivity(StreamEndedActivity.class, open).setup().get();
        // Opening the screen clears the pending flag, so the splash stops routing here.
        assertFalse(CommonUtils.isStreamEndScreenShowPending());
        // 3725 s = 3600 + 120 + 5, that is 1 hour, 2 minutes and 5 seconds, each padded to two
        // digits.
        assertEquals("You have successfully streamed for 01 Hrs 02 Mins 05 Secs", text(end.getMBinding().streamLength));
        // The stats group becomes visible once the backend's reply arrives, and the loader is gone
        // by then.
        waitUntil("stats", () -> end.getMBinding().streamStatusGroup.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, end.getMBinding().loader.getVisibility());
        // A fresh post has no hours, watch time or followers, so each value reads 0.
        assertEquals("0", text(end.getMBinding().streamingHoursValueTextView));
        assertEquals("0", text(end.getMBinding().watchTimeValueTextView));
        assertEquals("0", text(end.getMBinding().followersValueTextView));

        end.getMBinding().streamAgainButton.performClick();
        // Stream again starts game selection for a Rheo stream and closes the end screen.
        assertTrue(nextStarted(GameSelectionActivity.class).getBooleanExtra("is_stream_on_rheo", false));
        assertTrue(end.isFinishing());
    }

    /**
     * Tomorrow's stream time is set in the time dialog; the alarm 5 minutes before it posts the
     * reminder, which opens the app's start screen with the reminder's type.
     */
    @Test
    public void reminderForTomorrowsStreamOpensTheApp() throws Exception {
        signIn("reminded");
        // A 600-second stream that did not go to Rheo and has no post.
        StreamEndedActivity end = endScreen(600, false, null);
        // 19:30 is picked, and the alarm is expected 5 minutes earlier.
        setReminder(end, 19, 30);
        assertEquals("You will be notified 5 minutes before the set time", ShadowToast.getTextOfLatestToast());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The expected trigger is the next day at 19:25:00, whatever the current time is. Both
        // sides are divided down to whole seconds, so the milliseconds left in
        // Calendar.getInstance() do not matter.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 19);
        at.set(Calendar.MINUTE, 25);
        at.set(Calendar.SECOND, 0);
        assertEquals(at.getTimeInMillis() / 1000, alarm.getTriggerAtMs() / 1000);

        // Firing the alarm runs its receiver. The notification may arrive later, hence the wait.
        shadowOf(alarms).fireAlarm(alarm);
        waitUntil("reminder", () -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.stream_reminder_title), shadowOf(reminder).getContentTitle().toString());
        // Sending the content intent starts the splash with the reminder type, and the splash
        // routes that type to game selection.
        reminder.contentIntent.send();
        Intent open = nextStarted(SplashActivity.class);
        assertEquals("remind_tomorrow_stream", open.getStringExtra("type"));
        throughSplash(open, GameSelectionActivity.class);
    }

    /**
     * The happy face sends the reaction; setting tomorrow's time then asks for the app's rating,
     * whose face and comment go to the backend.
     */
    @Test
    public void happyReactionIsSentAndLeadsToRatingTheApp() {
        signIn("happy");
        StreamEndedActivity end = endScreen(600, true, null);
        react(end, R.id.happy_image_view);
        waitUntil("reaction sent", () -> received("set-nps-feedback").size() == 1);
        // The happy face is sent as reaction 1.
        assertEquals("1", received("set-nps-feedback").get(0).get("reaction").getAsString());

        // With the reaction given, setting a time leads on to the rating fragment.
        setReminder(end, 20, 0);
        waitUntil("rate us", () -> end.getSupportFragmentManager().findFragmentByTag(RateUsFragment.TAG) != null);
        View rateUs = end.getSupportFragmentManager().findFragmentByTag(RateUsFragment.TAG).requireView();
        View faces = rateUs.findViewById(R.id.smile_rating);
        // Submit stays disabled until a face is chosen.
        assertFalse(rateUs.findViewById(R.id.submit_button).isEnabled());
        long now = SystemClock.uptimeMillis();
        // A single up event at 70% of the bar's width selects a face, and the backend is expected
        // to receive rating 4 for it.
        faces.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, faces.getWidth() * 0.7f, 5, 0));
        ((TextView) rateUs.findViewById(R.id.feedback_edit_text)).setText("Smooth streaming");
        rateUs.findViewById(R.id.submit_button).performClick();

        waitUntil("rating sent", () -> received("set-user-feedback").size() == 1);
        JsonObject rating = received("set-user-feedback").get(0);
        assertEquals(4, rating.get("rating").getAsInt());
        assertEquals("Smooth streaming", rating.get("feedback").getAsString());
        // A sent rating is also recorded as done in the stored state.
        assertTrue(CommonUtils.isAppRatingDone());
    }

    /**
     * A first stream over 30 minutes gets its own message once; a later end screen shows the
     * message for a plain stream.
     */
    @Test
    public void firstStreamOver30MinutesGetsItsMessageOnce() throws Exception {
        // A stream that went live 31 minutes ago has just ended (DisplayService keeps the wall
        // clock's times, which a test cannot move on).
        long now = System.currentTimeMillis();
        // DisplayService's static start and end times are written directly, 31 minutes apart, so
        // getTimeElapsed reports a length over 30 minutes.
        setStreamTimes(now - 31 * 60_000, now);
        try {
            // The first end screen uses up the first-stream message, so a second screen for the
            // same length shows the plain one.
            StreamEndedActivity first = endScreen(DisplayService.Companion.getTimeElapsed(), true, null);
            assertEquals(app.getString(R.string.stream_duration_30_mins_on_first_stream), text(first.getMBinding().descriptionTextView));
            StreamEndedActivity next = endScreen(DisplayService.Companion.getTimeElapsed(), true, null);
            assertEquals(app.getString(R.string.live_stream_message_on_stream), text(next.getMBinding().descriptionTextView));
        } finally {
            // The times are reset in finally so other tests start with none, even when an
            // assertion fails.
            setStreamTimes(0, 0);
        }
    }

    /**
     * Sets the private static long fields by reflection; the null receiver works only because they
     * are static. A renamed field makes getDeclaredField throw NoSuchFieldException.
     */
    private static void setStreamTimes(long liveSince, long endedAt) throws Exception {
        for (String field : new String[]{"liveSince", "endedAt"}) {
            Field f = DisplayService.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setLong(null, field.equals("liveSince") ? liveSince : endedAt);
        }
    }
    /**
     * A streamer with highlights (above Bronze) connects a YouTube account on the end screen: the
     * account picked in Google's chooser is kept and the backend turns highlights on.
     */
    @Test
    @Config(shadows = {GoogleSignInStandIn.class, GoogleSignInStandIn.PlayServices.class},
            instrumentedPackages = {"com.google.android.gms.auth", "com.google.android.gms.common"})
    public void connectingYouTubeTurnsHighlightsOn() throws Exception {
        signIn("caster");
        // The stored highlights flag is turned on, which makes the end screen offer to connect an
        // account.
        CommonUtils.setBooleanPreference("highlights_state", true);
        // A Google-type account and these permissions are in place so the chooser can list and
        // return the account.
        shadowOf(AccountManager.get(app)).addAccount(new Account("caster@example.com", "com.google"));
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StreamEndedActivity end = endScreen(600, true, null);
        assertEquals(app.getString(R.string.connect_youtube_to_upload_text), text(end.getMBinding().connectYoutubeTitle));

        end.getMBinding().connectYoutube.performClick();
        // The chooser was started for a result, and handing back the picked account drives the
        // screen's sign-in result handling.
        Intent chooser = shadowOf(end).getNextStartedActivityForResult().intent;
        shadowOf(end).receiveResult(chooser, Activity.RESULT_OK, GoogleSignInStandIn.accountPicked("caster@example.com"));
        assertEquals(app.getString(R.string.preparing_highlights_text, "caster@example.com"),
                text(end.getMBinding().connectYoutubeTitle));
        // Once connected, the title names the account and the connect button hides.
        assertEquals(View.GONE, end.getMBinding().connectYoutube.getVisibility());
        // Polls the highlights API until its exception text becomes the reply for no ended stream,
        // which shows the backend has turned highlights on. The IOException is wrapped because the
        // condition cannot throw a checked exception.
        waitUntil("highlights on", () -> {
            try {
                return "No stream has ended yet".equals(NetworkManager.getInstance().getApiService().getHighlightsResponse()
                        .execute().body().getData().getGeneratedHighlightException());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
