/*
 * Checks that the third clickable link in the profile screen's terms text opens WebviewActivity,
 * and that the web view that activity puts first in its content frame loads the app's privacy
 * page.
 */
package com.ellalia.android.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellalia.android.R;
import com.ellalia.android.app.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WebviewActivityTest extends JobTest {

    /** The profile's app privacy-policy link opens the app's own web page on that address. */
    @Test
    public void theAppPolicyLinkShowsItsPage() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        TextView terms = profile.findViewById(R.id.terms_text);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        // The link is picked by index, so the order of spans in the terms text decides which page
        // opens.
        links[2].onClick(terms);
        Intent page = shadowOf(profile).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());

        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        WebView view = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        // Robolectric's shadow records the last URL handed to the WebView without fetching it.
        assertEquals("https://app.example/privacy-policy/", shadowOf(view).getLastLoadedUrl());
    }
}
