/*
 * Robolectric test of the profile screen, reached from the stream selection hub when a signed-in
 * user taps the avatar. Each activity is built from the intent the one before it started. The test
 * checks that the user's name is shown and clicks every clickable span in the terms text to record
 * where each link leads. It then logs out and checks that sign-in starts on a fresh task and that
 * the stored login state is cleared.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class ProfileActivityTest extends JobTest {

    /** The hub's avatar opens the profile: the user's name, the terms links; logout returns to sign-in. */
    @Test
    public void profileShowsTheUserAndLogoutReturnsToSignIn() {
        signIn("ada");
        StreamSelectionActivity hub = Robolectric.buildActivity(StreamSelectionActivity.class).setup().get();
        hub.findViewById(R.id.profile_image_view).performClick();
        // The profile is built from the intent the hub really started, so whatever extras the hub
        // puts in reach the activity as they would in the app.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        idle();

        ArrayList<View> named = new ArrayList<>();
        // Exactly one view must carry the name, so both a missing name and a duplicated one fail
        // the next assertion.
        profile.getWindow().getDecorView().findViewsWithText(named, "ada", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());

        TextView terms = profile.findViewById(R.id.terms_text);
        List<String> opened = new ArrayList<>();
        // Spans are clicked in text order, and each click's started intent is taken before the
        // next click, so the list stays in the same order as the links.
        for (ClickableSpan link : ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)) {
            link.onClick(terms);
            Intent page = shadowOf(profile).getNextStartedActivity();
            // An intent with no component is an implicit view intent and carries the link as its
            // data. An explicit one opens an in-app page that takes the link in its URL extra.
            opened.add(page.getComponent() == null ? page.getDataString() : page.getStringExtra("URL"));
        }
        // The browser for Google's pages, the app's own web page for the app's policy.
        assertEquals(List.of("https://www.youtube.com/t/terms", "http://www.google.com/policies/privacy",
                "https://app.example/privacy-policy/"), opened);

        profile.findViewById(R.id.logout_button).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK|CLEAR_TASK, which clears the back stack so back
        // cannot return to the profile.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Logout must also wipe the stored session: the user is no longer logged in and the
        // profile picture is empty.
        assertFalse(CommonUtils.isUserLoggedin(profile));
        assertEquals("", CommonUtils.getUserProfilePic(profile));
    }
}
