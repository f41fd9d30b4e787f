/*
 * Reads and writes single typed values in the app's default SharedPreferences file, keyed by the
 * string constants below. Each getter and setter fetches the default preferences for the given
 * Context on every call, so all instances and callers share one store. Setters write with
 * commit(), which blocks until the disk write finishes and returns whether it succeeded. Getters
 * return the caller's default when a key is absent, except the string getter, which returns null.
 * A separate in-memory counter lives on each instance and is never saved.
 */
package com.ellalia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPrefsUtils {
    /**
     * Stored values are found by these exact strings, so renaming a value here orphans data
     * already saved under the old key; the mixed camelCase and snake_case spellings must be kept
     * as they are.
     */
    public static final String AUTH_TOKEN = "authToken",
            IS_LOGGED_IN = "isLoggedIn",
            USER_NAME = "userName",
            USER_ID = "user_id",
            USER_PROFILE_PIC = "userProfilePic",
            CAN_ADD_OVERLAY = "can_add_overlay",
            OVERLAY_DESIGN_ID = "overlay_design_id",
            OVERLAY_URL = "overlay_url",
            IS_FIRST_LAUNCH = "is_first_launch",
            FIRST_LAUNCH_TS = "first_launch_ts",
            STREAM_END_SCREEN_PENDING = "stream_end_screen_pending",
            LAST_STREAM_POST_ID = "last_stream_post_id",
            HIGHLIGHTS_STATE = "highlights_state",
            ANALYTICS_USER_ID_UPDATED = "analytics_user_id_updated",
            LAST_STREAM_DURATION = "last_stream_duration",
            LAST_STREAM_RTMP_URL = "last_stream_rtmp_url",
            LAST_STREAM_PLATFORM = "last_stream_platform",
            USER_COVER_PIC = "cover_pic",
            MOVE_CAMERA_PREVIEW_TOOLTIP = "move_camera_preview_tooltip",
            DONT_SHOW_STREAM_ALERT = "dont_show_stream_alert",
            ZOOM_CAMERA_PREVIEW_TOOLTIP = "zoom_camera_preview_tooltip",
            INTERACT_WITH_VIEWER_TOOLTIP = "interact_with_viewer_tooltip",
            LIVE_STREAM_TOOLTIP = "live_stream_tooltip",
            LAST_DOWNLOADED_ID = "last_downloaded_id",
            LAST_DOWNLOADED_FILE = "last_downloaded_file",
            LAST_DOWNLOADING_FILE = "last_downloading_file",
            LAST_DOWNLOADED_POST = "last_downloaded_post",
            IS_APP_RATE_DONE = "is_app_rating_done",
            IS_LANGUAGE_SELECTED = "is_language_selected",
            WIDGET_BUTTON_SIZE = "widget_button_size",
            WIDGET_BUTTON_OPACITY= "widget_button_opacity",
            DEVICE_ID= "device_id",
            FCM_TOKEN_SENT= "fcm_token_sent",
            FIRST_WEEK_STREAM_DURATION= "first_week_stream_duration",
            FIRST_WEEK_STREAM_DURATION_EVENT_TRACKED= "first_week_stream_duration_event_tracked",
            FIRST_30_MIN_VIDEO_STREAMED = "first_30_min_video_streamed",
            CURRENT_BADGE_LEVEL = "current_badge_level",
            FIRST_OVERLAY_APPLY_ALL= "first_overlay_apply_all";

    /**
     * Per-instance counter held only in memory; it starts at 0 for every new SharedPrefsUtils and
     * is not written to preferences.
     */
    int count=0;
    public void incCount(){
        count++;
    }
    public int getCount(){
        return count;
    }
    /**
     * Returns null both when the key was never set and when it was removed; reading a key stored
     * as another type throws ClassCastException from SharedPreferences.
     */
    public String getStringPreference(Context context, String name) {
        String ret = null;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null)
            ret = sharedPreference.getString(name, null);
        return ret;
    }

    /**
     * A null or empty name returns false without touching storage; passing a null val removes the
     * key, as the SharedPreferences.Editor contract specifies.
     */
    public boolean setStringPreference(Context context, String name, String val) {
        boolean ret = false;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null && !TextUtils.isEmpty(name)) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putString(name, val);
            // commit() writes synchronously on the calling thread, so a call from the main thread
            // waits for the file to be saved.
            ret = editor.commit();
        }
        return ret;
    }

    /**
     * Falls back to defaultVal when the key is absent, so callers cannot tell a stored value equal
     * to the default from a missing one.
     */
    public float getFloatPreference(Context context, String name, float defaultVal) {
        float ret = defaultVal;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null)
            ret = sharedPreference.getFloat(name, defaultVal);
        return ret;
    }

    /**
     * Unlike setStringPreference, this setter and the other numeric and boolean setters do not
     * check name.
     */
    public boolean setFloatPreference(Context context, String name, float val) {
        boolean ret = false;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putFloat(name, val);
            ret = editor.commit();
        }
        return ret;
    }

    /**
     * SharedPreferences does not convert between int and long, so a key saved through
     * setIntegerPreference must be read with getIntegerPreference, not here.
     */
    public long getLongPreference(Context context, String name, long defaultVal) {
        long ret = defaultVal;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null)
            ret = sharedPreference.getLong(name, defaultVal);
        return ret;
    }

    public boolean setLongPreference(Context context, String name, long val) {
        boolean ret = false;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putLong(name, val);
            ret = editor.commit();
        }
        return ret;
    }


    public int getIntegerPreference(Context context, String name, int defaultVal) {
        int ret = defaultVal;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null)
            ret = sharedPreference.getInt(name, defaultVal);
        return ret;
    }

    public boolean setIntegerPreference(Context context, String name, int val) {
        boolean ret = false;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putInt(name, val);
            ret = editor.commit();
        }
        return ret;
    }


    /**
     * A missing key yields defaultVal, so a flag read with a default of true stays true until
     * something writes it.
     */
    public boolean getBooleanPreference(Context context, String name, boolean defaultVal) {
        boolean ret = defaultVal;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null)
            ret = sharedPreference.getBoolean(name, defaultVal);
        return ret;
    }

    /**
     * Returns the result of commit(), which is true only when the new value reached disk.
     */
    public boolean setBooleanPreference(Context context, String name, boolean val) {
        boolean ret = false;
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreference != null) {
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putBoolean(name, val);
            ret = editor.commit();
        }
        return ret;
    }


}
