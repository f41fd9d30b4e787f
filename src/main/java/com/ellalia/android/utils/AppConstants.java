/*
 * Shared constants for game package names, list view types, policy and help links, default avatar
 * URLs, share and message keys, video-call states and notification types. All are compile-time
 * constants, so callers hold copies of the values and must be rebuilt when a value here changes.
 */
package com.ellalia.android.utils;

/**
 * Only static members exist here, and the class is final, so it is never subclassed or
 * instantiated.
 */
public final class AppConstants {
    //Private constructor to restrict class instantiation
    private AppConstants() {
    }

    /**
     * Package identifiers must match installed apps exactly, because values like these are handed
     * to the package manager, as the imageGame adapter does.
     */
    public static final String FREE_FIRE_PACKAGE_NAME = "com.dts.freefireth";
    public static final String COD_PACKAGE_NAME = "com.activision.callofduty.shooter";
    public static final String PUBG_MOBILE_PACKAGE_NAME = "com.tencent.ig";
    public static final String PUBG_LITE_PACKAGE_NAME = "com.tencent.iglite";
    public static final String START_GAME_INTENT_FILTER = "start_game_intent_filter";

    /**
     * The two view-type ids must stay different from each other so an adapter can tell the loading
     * footer from chat message rows.
     */
    public static final int VIEW_TYPE_LOADING_FOOTER = 8;
    public static final int VIEW_TYPE_CHAT_MESSAGE = 9;

    public static final String GOOGLE_PRIVACY_POLICY_LINK = "http://www.google.com/policies/privacy";
    public static final String RHEO_PRIVACY_POLICY = "https://studio.example/privacy-policy/";
    public static final String GOOGLE_SECURITY_SETTINGS_LINK = "https://security.google.com/settings/security/permissions";
    public static final String YOUTUBE_TERMS_LINK = "https://www.youtube.com/t/terms";


    /**
     * setRoundImageUri compares all three default avatar URLs case-insensitively and swaps them
     * for initials, so a new default URL also has to be added to that check.
     */
    public final static String DEFAULT_AVATAR = "https://files.example/common/default_gamer.png";
    public final static String DEFAULT_PROFILE_PIC = "https://cdn.example/common/default_gamer_profile.png";
    public final static String DEFAULT_AVATAR_V2="https://videos.example/cache/3e/fc/3efcbd6a37f3f5b206db35e55d49bfb7.png";
    public static final String PREF_ACCOUNT_NAME = "accountName";


    public static final String BRANCH_POST_SOURCE_URL = "post_source_url";
    public static final String BRANCH_SHARE_TYPE = "branch_share_type";
    public static final String BRANCH_SHARE_TYPE_LIVE_STREAM = "player live stream";

    public static final String MSG_DYNAMIC_PLAYER_ACTIONS = "dynamic_player_actions";
    public static final String MSG_DYNAMIC_PLAYER_ACTIONS_CALL_REQUEST = "call_request";

    /**
     * Call states are numeric strings rather than ints, so compare them with equals, not ==.
     */
    public static final String VIDEO_CALL_STATE_REQUESTED = "1";
    public static final String VIDEO_CALL_STATE_INITIATED = "2";
    public static final String VIDEO_CALL_STATE_IN_PROGRESS = "3";
    public static final String VIDEO_CALL_STATE_ENDED = "4";
    public static final String VIDEO_CALL_STATE_DENIED = "5";
    public static final String VIDEO_CALL_STATE_REFUNDED = "6";

    public static final String RHEO_HIGHLIGHTS_PAGE = "https://studio.example/learn-about-youtube-highlights/";

    public static final String TARGET_HIGHLIGHTS = "highlights";

    /**
     * Notification type strings must match the type values received exactly, since any other value
     * is a different type.
     */
    public static final String NOTIFICATION_TYPE_HIGHLIGHTS_CREATED = "highlights_created";
    public static final String NOTIFICATION_TYPE_REMIND_TOMORROW_STREAM = "remind_tomorrow_stream";
}
