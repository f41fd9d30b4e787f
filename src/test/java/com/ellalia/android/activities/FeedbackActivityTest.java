/*
 * Tests the sad-reaction feedback flow, from the stream-ended screen into FeedbackActivity,
 * against the test backend. It checks both what the form shows and what reaches the
 * set-nps-feedback endpoint. Each test signs in its own user and opens the form through
 * sadReaction(), which waits until the question's options are inflated. It then reads the JSON
 * bodies returned by received(). The react and received helpers are shared with
 * StreamEndedActivityTest.
 */
package com.ellalia.android.activities;

import static com.ellalia.android.activities.StreamEndedActivityTest.react;
import static com.ellalia.android.activities.StreamEndedActivityTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.databinding.ActivityFeedbackBinding;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivityTest extends JobTest {

    private ActivityController<StreamEndedActivity> end;

    @Before
    public void device() {
        // Every media source reports a duration of 300 and no preparation delay, so any
        // MediaPlayer the screens create can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** The sad face on the end screen opens the form, which loads the backend's question. */
    private FeedbackActivity sadReaction() {
        // The end screen gets a stream_length of 600 and stream_on_rheo set to true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreamEndedActivity.class)
                .putExtra("stream_length", 600L).putExtra("stream_on_rheo", true);
        end = Robolectric.buildActivity(StreamEndedActivity.class, intent).setup();
        react(end.get(), R.id.sad_image_view);
        Intent open = nextStarted(FeedbackActivity.class);
        // The sad face hands the form reaction "0", the same value the form later sends back.
        assertEquals("0", open.getStringExtra("reaction"));
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, open).setup().get();
        // The options are inflated only after the question arrives, so the form is returned once
        // the radio group has children.
        waitUntil("question", () -> form.mBinding.radioGroup.getChildCount() > 0);
        return form;
    }

    /**
     * The form shows the backend's question and options; "Other issues" opens the text field; Submit
     * sends the sad reaction with the issue and text, thanks the user, tells the end screen and
     * closes.
     */
    @Test
    public void sadReactionOpensTheFormAndSubmitSendsTheIssue() {
        signIn("sad");
        FeedbackActivity form = sadReaction();
        ActivityFeedbackBinding b = form.mBinding;
        assertEquals("What went wrong with your stream?", b.questionTextView.getText().toString());
        List<String> options = new ArrayList<>();
        for (int i = 0; i < b.radioGroup.getChildCount(); i++) options.add(((TextView) b.radioGroup.getChildAt(i)).getText().toString());
        assertEquals(List.of("Stream lagged", "Audio was missing", "Nobody could see the stream", "Other issues"), options);

        assertEquals(View.GONE, b.feedbackEditText.getVisibility());
        // Child 3 is the fourth option, Other issues, which is the one that shows the text field.
        b.radioGroup.getChildAt(3).performClick();
        assertEquals(View.VISIBLE, b.feedbackEditText.getVisibility());
        b.feedbackEditText.setText("The mic cut out");
        b.submitButton.performClick();

        waitUntil("form closed", form::isFinishing);
        // Exactly one request reached the endpoint, so a single Submit sent once.
        assertEquals(1, received("set-nps-feedback").size());
        JsonObject sent = received("set-nps-feedback").get(0);
        assertEquals("0", sent.get("reaction").getAsString());
        assertEquals("1", sent.get("question_id").getAsString());
        // The option goes out by its id, not its label: Other issues is sent as ["4"] under
        // question_id "1".
        assertEquals("[\"4\"]", sent.get("issues").toString());
        assertEquals("The mic cut out", sent.get("feedback_text").getAsString());
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming runs the end screen's resume path again; after feedback was given,
        // no NPSDialog may appear.
        end.pause().resume();
        waitUntil("end screen settled", () -> true);
        assertNull("the end screen asks again", end.get().getSupportFragmentManager().findFragmentByTag("NPSDialog"));
    }

    /** Submit with nothing chosen sends nothing; a contact platform sends at once and opens its link. */
    @Test
    public void nothingChosenSendsNothingAndAPlatformOpensItsLink() {
        signIn("contact");
        FeedbackActivity form = sadReaction();
        form.mBinding.submitButton.performClick();
        // An always-true condition is used only to let pending work run before checking that
        // nothing was sent.
        waitUntil("a moment", () -> true);
        assertTrue(received("set-nps-feedback").isEmpty());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(form.isFinishing());

        // Tapping a platform sends at once, without Submit. The test waits for the started link
        // activity and only then reads the request.
        form.mBinding.platformRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("link opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // "1" is the id of the first platform the backend lists for this user.
        assertEquals("1", received("set-nps-feedback").get(0).get("platform").getAsString());
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://wa.me/915550100000", link.getDataString());
    }
}
