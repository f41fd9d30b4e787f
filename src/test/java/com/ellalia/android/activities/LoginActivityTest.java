/*
 * Checks Google sign-in on the login screen for a new user, who must pick a free user name, and
 * for a returning user, who goes straight on. signInAs opens the screen, taps sign-in and answers
 * the account picker with a chosen account; enterName fills the user-name field and submits it.
 * The test's first user is made with signIn so that its name is already taken.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;
import com.ellalia.android.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.GoogleSignInStandIn;

public class LoginActivityTest extends JobTest {

    /** Signs in with Google as the given person and returns the screen. */
    private LoginActivity signInAs(String given) {
        // setup() creates, starts and resumes the screen before the sign-in button is tapped.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        Intent picker = shadowOf(login).getNextStartedActivityForResult().intent;
        // The e-mail is the lowercased given name at a fixed example domain, so "Newbie" always
        // gives the same account on both sign-ins.
        shadowOf(login).receiveResult(picker, Activity.RESULT_OK,
                GoogleSignInStandIn.accountChosen(given.toLowerCase() + "@example.com", given, "Tester"));
        return login;
    }

    private static void enterName(LoginActivity login, String name) {
        // The name field is found as a sibling of the submit button inside the button's parent.
        findField((ViewGroup) login.findViewById(R.id.submit_button).getParent()).setText(name);
        login.findViewById(R.id.submit_button).performClick();
    }

    private static EditText findField(ViewGroup group) {
        // Returns the first EditText among the group's direct children only; nested fields are not
        // searched.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) return (EditText) group.getChildAt(i);
        }
        throw new AssertionError("no user-name field");
    }

    @Test
    public void newUserPicksAFreeNameThenAKnownUserGoesStraightOn() {
        // Registers a user named "taken" first, so "Taken" is refused later.
        signIn("taken");
        LoginActivity login = signInAs("Newbie");
        waitUntil("the user-name step", () -> login.findViewById(R.id.submit_button).isShown());
        assertTrue(visibleTexts(login).contains("Hello Newbie!\n\nPlease enter a nice Username to continue"));

        enterName(login, "Taken");
        waitUntil("the refusal", () -> visibleTexts(login).contains("Taken is not available. Please try something else."));
        // An empty name is refused with the same message, which then starts with a space.
        enterName(login, "");
        waitUntil("the refusal of no name", () -> visibleTexts(login).contains(" is not available. Please try something else."));

        // A free name signs the new user in and finishes the screen.
        enterName(login, "newbie");
        waitUntil("the next screen", login::isFinishing);
        assertEquals(OnBoardingScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newbie", CommonUtils.getUserName(login));
        assertTrue(CommonUtils.isUserLoggedin(login));

        // With a language already chosen, the returning user skips onboarding and is sent to the
        // splash screen.
        CommonUtils.setLanguageSelected(true);
        LoginActivity again = signInAs("Newbie");
        waitUntil("the known user to go on", again::isFinishing);
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
