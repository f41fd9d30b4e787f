/*
 * Holds the app's shared string and int constants: snake_case keys for arguments and stored
 * values, capitalized header-style names, analytics event names in upper-case words, screen names
 * in title case, and a few fixed URLs and action strings. Every member is public static final with
 * a constant initializer, so the compiler copies each value into the classes that read it. After
 * changing a value, every dependent class must be recompiled, or it keeps the old text. The
 * comment headings group constants by screen, but many later constants sit under no heading.
 */
package com.ellalia.android.utils;

/**
 * The class has no instance state, and nothing here is computed at run time. That includes
 * APP_LINK, which is a constant expression built from APP_NAME.
 */
public class Constants {
    /**
     * A value stored under one of these keys must be read back with the same constant, because the
     * lookup matches the exact lowercase text.
     */
    public static final String ARG_STREAM_TITLE = "stream_title";
    public static final String ARG_SELECTED_PACKAGE = "selected_package";
    public static final String ARG_SELECTED_GAME = "selected_game";
    public static final String ARG_UPDATE_AVAILABLE = "update_available";
    public static final String ARG_RTMP_URL = "rtmp_url";
    public static final String ARG_RTMP_KEY = "rtmp_key";
    public static final String ARG_POST_ID = "post_id";
    /**
     * Capitalization is not uniform (Network-Type but Version-code), so any case-sensitive
     * comparison must use the constant rather than retyped text.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String DEVICE_ID = "Device-id";
    public static final String VERSION_CODE = "Version-code";
    public static final String VERSION_NAME = "Version-name";
    public static final String NETWORK_TYPE = "Network-Type";
    public static final String CONNECTION_QUALITY = "Connection-quality";
    public static final String CLIENT_ID = "Client-id";
    public static final String CLIENT_SECRET = "Client-secret";
    public static final String APP_NAME_KEY = "App-Name";
    /**
     * The leading slash lets it be appended straight to a directory path, e.g. "/sdcard" plus this
     * gives "/sdcard/rheo_live_streams". A base that already ends in a slash yields a double
     * slash.
     */
    public static final String RHEO_STREAMS_FOLDER = "/rheo_live_streams";

    /**
     * CONNECTED is 0 and CONNECTING is 1, so an int state field that is declared but never
     * assigned reads as CONNECTED, because Java zero-initializes int fields.
     */
    public static final int STREAM_STATE_CONNECTING = 1;
    public static final int STREAM_STATE_CONNECTED = 0;
    /**
     * A package-style identifier. APP_LINK below appends it as the id query parameter, so changing
     * this value also changes that store link.
     */
    public static final String APP_NAME = "com.android.ellalia";

    // Splash
    public static final String EVENT_SCREEN_NAME_SPLASH = "Screen Splash";
    /**
     * Filed under the Splash heading, but it holds a remote image URL, not an event or screen
     * name.
     */
    public static final String BOT_AVATAR = "https://files.example/common/default_gamer_profile.png";

    // Login
    public static final String EVENT_SCREEN_NAME_LOGIN = "Screen Login";
    /**
     * Login events share the upper-case spaced form. The string, not the constant name, is the
     * text any consumer receives.
     */
    public static final String EVENT_LOGIN_USERNAME_ENTERED = "EVENT LOGIN USERNAME ENTERED";
    public static final String EVENT_LOGIN_CLICK = "EVENT LOGIN CLICK";
    public static final String EVENT_LOGIN_USERNAME_ACCEPTED = "EVENT LOGIN USERNAME ACCEPTED";
    public static final String EVENT_LOGIN_USERNAME_EXIST = "EVENT LOGIN USERNAME EXIST";
    public static final String EVENT_LOGIN_COMPLETED = "EVENT LOGIN COMPLETED";
    public static final String EVENT_FRONT_CAMERA_ADDED = "EVENT FRONT CAMERA ADDED";
    public static final String EVENT_USB_CAMERA_ADDED = "EVENT USB CAMERA ADDED";
    public static final String EVENT_NOT_USING_CAMERA = "EVENT NOT USING CAMERA";


    // Rate Us
    public static final String EVENT_APP_LAUNCHED = "EVENT APP LAUNCHED";
    public static final String EVENT_APP_RATED = "EVENT APP RATED";
    public static final String EVENT_RATE_US_SUBMIT_CLICKED = "EVENT RATE US DIALOG SUBMIT CLICKED";
    /**
     * Lowercase snake_case like the ARG_ keys, unlike the event names around it.
     */
    public static final String FIRST_STREAM_DONE = "first_stream_done";
    public static final String RATING_FRAGMENT_TAG = "rating_fragment_tag";


    // Force Update
    public static final String EVENT_FORCE_UPDATE_SHOWN = "EVENT FORCE UPDATE SHOWN";
    public static final String EVENT_FORCE_UPDATE_CLICKED = "EVENT FORCE UPDATE CLICKED";
    public static final String EVENT_UPDATE_AVAILABLE_SHOWN = "EVENT UPDATE AVAILABLE SHOWN";
    public static final String EVENT_UPDATE_AVAILABLE_CLICKED = "EVENT UPDATE AVAILABLE CLICKED";


    // Other stream
    public static final String EVENT_SCREEN_NAME_OTHER_PLATFORM = "Screen Other Platform Setup";

    // Home
    public static final String EVENT_START_STREAM_CLICKED = "EVENT START STREAM CLICKED";
    public static final String EVENT_START_STREAM_PROFILE_CLICKED = "EVENT START STREAM PROFILE CLICKED";
    public static final String EVENT_HOME_USER_PROFILE_CLICKED = "EVENT HOME USER PROFILE CLICKED";
    /**
     * The value ends with a space, so anything matching this event text must include that trailing
     * space.
     */
    public static final String EVENT_HOMEPAGE_WALLET_ICON_CLICKED = "EVENT HOMEPAGE WALLET ICON CLICKED ";

    public static final String EVENT_GAME_SELECTION_PAGE_START_GAME_CLICKED = "EVENT GAME SELECTION PAGE START GAME CLICKED";

    // live stream
    public static final String EVENT_SCREEN_NAME_START_STREAM = "Screen Stream Start Stream";
    /**
     * The text says TERM while the constant says TERMS. Renaming the constant leaves the emitted
     * text unchanged.
     */
    public static final String EVENT_LIVE_STREAM_TERMS_CONDITION_CLICKED = "EVENT LIVE STREAM TERM CONDITION CLICKED";
    public static final String EVENT_LIVE_STREAM_KEY_CREATED = "EVENT LIVE STREAM KEY CREATED";

    public static final String EVENT_SETTING_CHANGE = "EVENT SETTING CHANGE";

    // Stream Overlay
    public static final String EVENT_SCREEN_NAME_CHAT_HEAD = "EVENT SCREEN CHAT HEAD";
    public static final String EVENT_CHAT_SEND_CLICKED = "EVENT CHAT SEND CLICKED";
    public static final String EVENT_NPS_QUESTION_SHOWED = "EVENT NPS QUESTION SHOWED";
    public static final String EVENT_NPS_QUESTION_SUBMITTED = "EVENT NPS QUESTION SUBMITTED";

    /**
     * Lowercase snake_case keys for user fields.
     */
    public static final String USER_COVER_PIC = "user_cover_pic";
    public static final String USER_PROFILE_PIC = "user_profile_pic";
    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    /**
     * PLATFORM_RHEO is a prefix of PLATFORM_RHEO_STUDIO, so a startsWith or contains test for it
     * matches both. Only an equals test tells them apart.
     */
    public static final String PLATFORM_OTHER = "Streaming On";
    public static final String PLATFORM_RHEO = "Rheo";
    public static final String PLATFORM_RHEO_STUDIO = "Rheo Studio";
    public static final String STREAM_PLATFORM = "stream_platform";
    public static final String EVENT_SCREEN_NAME_STREAM_PLATFORM_SELECTION = "Screen Stream Platform Selection";

    public static final String EVENT_SCREEN_NAME_STREAM_ENDED = "Screen Stream Ended";
    public static final String EVENT_VIEW_HIGHLIGHTS_SELECTED = "EVENT VIEW HIGHLIGHTS SELECTED";


    public static final String EVENT_HIGHLIGHTS_UPLOAD_ON_YOUTUBE_CLICKED = "EVENT HIGHLIGHTS UPLOAD ON YOUTUBE CLICKED";
    public static final String EVENT_HIGHLIGHTS_UPLOAD_ON_YOUTUBE_STARTED = "EVENT HIGHLIGHTS UPLOAD ON YOUTUBE STARTED";
    public static final String EVENT_HIGHLIGHTS_UPLOAD_ON_YOUTUBE_COMPLETE = "EVENT HIGHLIGHTS UPLOAD ON YOUTUBE COMPLETE";
    public static final String EVENT_CONNECT_YOUTUBE_ACCOUNT_CLICK = "EVENT CONNECT YOUTUBE ACCOUNT CLICK";
    public static final String EVENT_CONNECTED_YOUTUBE_ACCOUNT = "EVENT CONNECTED YOUTUBE ACCOUNT";
    public static final String EVENT_HIGHLIGHTS_DOWNLOAD_CLICKED = "EVENT HIGHLIGHTS DOWNLOAD CLICKED";
    public static final String EVENT_HIGHLIGHTS_DOWNLOAD_COMPLETE = "EVENT HIGHLIGHTS DOWNLOAD COMPLETE";
    public static final String EVENT_HIGHLIGHTS_DOWNLOAD_CANCEL = "EVENT HIGHLIGHTS DOWNLOAD CANCEL";
    public static final String EVENT_PROGRESS_BAR_CLICKED = "EVENT PROGRESS BAR CLICKED";


    public static final String WHATSAPP = "Whatsapp";
    /**
     * The value ends in a digit run with no trailing slash, so a suffix appended directly
     * continues that last path segment.
     */
    public static final String WHATSAPP_CHAT_LINK = "https://wa.me/91";
    /**
     * Concatenating two compile-time constants keeps this a compile-time constant.
     */
    public static final String APP_LINK = "https://play.google.com/store/apps/details?id="+APP_NAME;
    public static final String EVENT_HIGHLIGHTS_UPLOAD_VIDEO_DETAILS_SCREEN = "EVENT HIGHLIGHTS UPLOAD VIDEO DETAILS SCREEN";
    public static final String EVENT_LAST_STREAM_HIGHLIGHTS_CLICKED = "EVENT LAST STREAM HIGHLIGHTS CLICKED";
    /**
     * Intent action matching is exact and case-sensitive, so senders and receivers must use these
     * constants. Note the differing case of "Stop Stream" and "PAUSE Stream".
     */
    public static final String LOCAL_BROADCAST_ACTION_STOP_STREAM = "Stop Stream";
    public static final String LOCAL_BROADCAST_ACTION_PAUSE_STREAM = "PAUSE Stream";
    public static final String EVENT_STREAM_CONTROLLER_DRAW_CLICKED = "EVENT STREAM CONTROLLER DRAW CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_MUTE_CLICKED = "EVENT STREAM CONTROLLER MUTE CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_UNMUTE_CLICKED = "EVENT STREAM CONTROLLER UNMUTE CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_RESUME_CLICKED = "EVENT STREAM CONTROLLER RESUME CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_PAUSE_CLICKED = "EVENT STREAM CONTROLLER PAUSE CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_STOP_CLICKED = "EVENT STREAM CONTROLLER STOP CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_SHOW_CHAT_CLICKED = "EVENT STREAM CONTROLLER SHOW CHAT CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_START_CLICKED = "EVENT STREAM CONTROLLER START CLICKED";
    public static final String EVENT_STREAM_CONTROLLER_EXPANDED = "EVENT STREAM CONTROLLER EXPANDED";
    public static final String EVENT_STREAM_CONTROLLER_COLLAPSED = "EVENT STREAM CONTROLLER COLLAPSED";
    public static final String EVENT_SCREEN_RHEO_STREAM_SETUP = "Screen Rheo Stream Setup";
    /**
     * The text lacks the RHEO word that the constant name carries.
     */
    public static final String EVENT_RHEO_STREAM_SETUP_SUBMIT_CLICKED = "EVENT STREAM SETUP SUBMIT CLICKED";
    public static final String EVENT_STREAM_SELECTION_LEARN_MORE_CLICKED = "EVENT STREAM SELECTION LEARN MORE CLICKED";
    public static final String EVENT_STREAM_ON_OTHER_PLATFORM_CLICKED = "EVENT STREAM ON OTHER PLATFORM CLICKED";
    public static final String EVENT_STREAM_ON_RHEO_CLICKED = "EVENT STREAM ON RHEO CLICKED";
    /**
     * The SET_TIME constants emit SETTIME as one word.
     */
    public static final String EVENT_SET_TIME_CLOCK_PAGE_BUTTON_CLICKED = "EVENT SETTIME CLOCK PAGE BUTTON CLICKED";
    public static final String EVENT_SET_TIME_NOTIFICATION_CLICKED = "EVENT SETTIME NOTIFICATION CLICKED";
    public static final String EVENT_SET_TIME_NOTIFICATION_RECEIVED = "EVENT SETTIME NOTIFICATION RECEIVED";
    public static final String EVENT_SET_NEXT_DAY_STREAM_TIME = "EVENT SET NEXT DAY STREAM TIME";
    public static final String EVENT_SET_TIME_POPUP_SHOWED = "EVENT SETTIME POPUP SHOWED";
    public static final String EVENT_STREAM_AGAIN_CLICKED = "EVENT STREAM AGAIN CLICKED";
    public static final String EVENT_SET_TIME_CLOCK_PAGE_CANCEL_CLICKED = "EVENT SETTIME CLOCK PAGE CANCEL CLICKED";
    public static final String EVENT_SET_TIME_POPUP_SET_BUTTON_CLICKED = "EVENT SETTIME POPUP SET BUTTON CLICKED";
    public static final String EVENT_SET_TIME_POPUP_CANCEL_CLICKED = "EVENT SETTIME POPUP CANCEL CLICKED";
    public static final String EVENT_STREAM_ENDED_SETTIME_BUTTON_CLICKED = "EVENT STREAM ENDED SETTIME BUTTON CLICKED";
    public static final String EVENT_SETTINGS_ADD_CAMERA = "EVENT SETTINGS ADD CAMERA";

    // Setting Detail page
    public static final String EVENT_SCREEN_NAME_SETTINGS = "Screen Settings";

    /**
     * Its name has no EVENT_ prefix, yet its value follows the same "Screen ..." form as the
     * EVENT_SCREEN_NAME_ constants.
     */
    public static final String SCREEN_NAME_MY_RANK = "Screen My Rank";

    // chat events
    public static final String EVENT_EMOJI_CLICKED = "EVENT EMOJI CLICKED";

    public static final String EVENT_PLATFORM_SELECTED = "EVENT PLATFORM SELECTED";
    public static final String EVENT_OTHER_PLATFORM_CONTINUE_CLICKED = "EVENT OTHER PLATFORM CONTINUE CLICKED";
    public static final String EVENT_OTHER_PLATFORM_DETAILS_ACCEPTED = "EVENT OTHER PLATFORM DETAILS ACCEPTED";

    /**
     * The value has no EVENT prefix, unlike most event constants.
     */
    public static final String EVENT_LOGOUT_CLICKED = "LOGOUT CLICKED";
    public static final String SIGNUP_PLATFORM = "signup_platform";
    /**
     * The only camelCase value in the class.
     */
    public static final String EVENT_FIRST_LAUNCH = "firstLaunch";
    public static final String EVENT_START_SCREEN_CAPTURE_STARTED = "EVENT START SCREEN CAPTURE STARTED";
    public static final String EVENT_PERMISSION_OVERLAY_SHOWN = "EVENT PERMISSION OVERLAY SHOWN";
    public static final String EVENT_PERMISSION_OVERLAY_ENABLE_CLICKED = "EVENT PERMISSION OVERLAY ENABLE CLICKED";
    public static final String EVENT_START_PREVIEW = "EVENT START PREVIEW";
    public static final String EVENT_OVERLAY_PERMISSION_GO_TO_SETTINGS_CLICK = "EVENT OVERLAY PERMISSION GO TO SETTINGS CLICK";
    public static final String EVENT_OVERLAY_PERMISSION_CANCEL_CLICK = "EVENT OVERLAY PERMISSION CANCEL CLICK";
    /**
     * Its value is a plain phrase that does not start with "Screen", unlike the other screen-name
     * constants.
     */
    public static final String SCREEN_OVERLAY_PERMISSION_ALERT_DIALOG = "Overlay permission alert dialog";
    public static final String EVENT_SCREEN_NAME_USER_PROFILE="Screen User Profile";
    public static final String EVENT_ADD_USB_CAMERA_SHOWN="EVENT ADD USB CAMERA SHOWN";
    public static final String EVENT_END_STREAM = "EVENT END STREAM";
    /**
     * The text says SEC while the constant name says SECS.
     */
    public static final String EVENT_FIRST_WEEK_30_SECS_STREAM_COMPLETE = "EVENT FIRST WEEK 30 SEC STREAM COMPLETE";
}
