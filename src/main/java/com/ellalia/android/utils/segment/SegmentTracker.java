/*
 * Sends screens, events and identities through one Segment Analytics client, created on first use
 * with the application context and a write key from resources. Each method forwards its arguments
 * directly to screen, track or identify.
 */
package com.ellalia.android.utils.segment;

import android.content.Context;

import com.ellalia.android.R;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.Map;

/**
 * The app's analytics: screens, events and the user's identity, sent through Segment.
 */
public class SegmentTracker {

    private static SegmentTracker instance;

    private final Analytics analytics;

    public static synchronized SegmentTracker getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived client from holding an activity.
            instance = new SegmentTracker(context.getApplicationContext());
        }
        return instance;
    }

    private SegmentTracker(Context context) {
        analytics = new Analytics.Builder(context, context.getString(R.string.segment_write_key)).build();
    }

    public void recordScreenName(String screenName) {
        analytics.screen(screenName);
    }

    public void trackEvent(String eventName) {
        analytics.track(eventName);
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {
        Properties props = new Properties();
        // Copies every entry of the caller's map into Segment's Properties map.
        props.putAll(properties);
        analytics.track(eventName, props);
    }

    public void setIdentityUsername(String userName) {
        // The username is sent as the user ID.
        analytics.identify(userName);
    }

    public void setIdentityUsername(String email, String firstName) {
        // Sends email and first name as traits, without a user ID argument.
        analytics.identify(new Traits().putEmail(email).putFirstName(firstName));
    }
}
