/*
 * A static facade over SharedPrefsUtils key-value storage, plus a few platform helpers for the
 * keyboard, clipboard, bitmap decoding, multipart upload and package lookup. The stored state
 * covers login and identity, one-shot tooltip and dialog flags, the last stream, first-week
 * streaming totals, stream settings, and overlay and widget settings. Each preference accessor
 * builds a fresh SharedPrefsUtils and reads or writes a single key. Methods without a Context
 * parameter use RheoApplication.getNonUiContext. Some order matters: setFirstAppLaunchTs must
 * store a positive timestamp before setAndUpdatedFirstWeekStreamLength will add anything, and
 * isFirstWeek30MinsStreamComplete reads the running total that method keeps.
 */
package com.ellalia.android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ellalia.android.R;
import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.data.BitrateEnum;
import com.ellalia.android.data.FPSEnum;
import com.ellalia.android.data.ResolutionEnum;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonUtils {

    /**
     * Reads only the IS_LOGGED_IN flag, which is false until setUserLoggedin runs. Whether an auth
     * token or user id is stored does not affect the result.
     */
    public static boolean isUserLoggedin(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.IS_LOGGED_IN, false);
    }

    public static void setUserLoggedin(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.IS_LOGGED_IN, true);
    }

    /**
     * Clears the login flag and writes null for the cover picture, profile picture, user name and
     * auth token. The user id, the saved device id and all tooltip and stream keys stay as they
     * were. Because the name becomes null, getUserName then falls back to the device id.
     */
    public static void setUserLoggedOut(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.IS_LOGGED_IN, false);
        setUserCoverPic(context, null);
        setUserProfilePic(context, null);
        setUserName(context, null);
        setAuthToken(context, null);
    }

    /**
     * Returns the cached id when one is stored. Otherwise it reads Settings.Secure.ANDROID_ID and
     * saves it, so later calls are answered from preferences. If the lookup yields null, null is
     * saved and the next call queries Settings again.
     */
    public static String getDeviceId(Context context) {
        if (context == null)
            return null;
        String id = getSavedDeviceId(context);
        if (id != null)
            return id;

        // ANDROID_ID is read through the context's ContentResolver, so any non-null context works
        // here.
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        setSavedDeviceId(context, id);
        return id;
    }

    public static void setSavedDeviceId(Context context, String deviceId) {
        if (context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.DEVICE_ID, deviceId);
    }

    public static String getSavedDeviceId(Context context) {
        if (context == null)
            return null;
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.DEVICE_ID);
    }

    /**
     * A null context yields "" rather than null. A null or empty stored name falls back to
     * getDeviceId, so a user who never set a name, or who logged out, is shown by device id.
     */
    public static String getUserName(Context context) {
        if (context == null) {
            return "";
        }
        String name = new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.USER_NAME);
        if (name == null || name.isEmpty()) {
            name = getDeviceId(context);
        }
        return name;
    }

    /**
     * Same lookup through the application-level context. It returns "" when RheoApplication has no
     * context yet.
     */
    public static String getUserName() {
        return getUserName(RheoApplication.getNonUiContext());
    }

    /**
     * Delegates to getDeviceId, so it has the same caching and null-context behaviour.
     */
    public static String getDevId(Context context) {
        return getDeviceId(context);
    }

    public static void setUserProfilePic(Context context, String profilePicUrl) {
        if (context == null)
            return;

        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.USER_PROFILE_PIC, profilePicUrl);
    }

    /**
     * Passes the context to SharedPrefsUtils without a null check. A null or empty stored URL is
     * turned into "", so the result is always a non-null string.
     */
    public static String getUserProfilePic(Context context) {
        String profilePicUrl = new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.USER_PROFILE_PIC);
        if (profilePicUrl == null || profilePicUrl.isEmpty()) {
            profilePicUrl = "";
        }
        return profilePicUrl;
    }

    public static void setUserName(Context context, String userName) {
        if (context == null) {
            return;
        }
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.USER_NAME, userName);
    }

    public static void setUserCoverPic(Context context, String path) {
        if (context == null) {
            return;
        }
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.USER_COVER_PIC, path);
    }

    /**
     * A null context gives "". Otherwise the stored value comes back as is, without the
     * null-to-empty step that getUserProfilePic applies.
     */
    public static String getUserCoverPic(Context context) {
        if (context == null) {
            return "";
        }
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.USER_COVER_PIC);
    }

    /**
     * Asks the input method service to hide the soft keyboard of the window that holds the given
     * view. Flag 0 requests no special hide behaviour.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns 0 both for a null context and for an id that was never stored, so callers cannot
     * tell those cases apart.
     */
    public static int getUserId(Context context) {
        if (context != null)
            return new SharedPrefsUtils().getIntegerPreference(context, SharedPrefsUtils.USER_ID, 0);
        else
            return 0;
    }

    public static int getUserId() {
        return getUserId(RheoApplication.getNonUiContext());
    }

    public static void setUserId(Context context, int userid) {
        if (context != null)
            new SharedPrefsUtils().setIntegerPreference(context, SharedPrefsUtils.USER_ID, userid);
    }

    /**
     * A null context gives "". Otherwise the stored token comes back unchanged, including the null
     * that setUserLoggedOut writes.
     */
    public static String getAuthToken(Context context) {
        if (context != null)
            return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.AUTH_TOKEN);
        return "";
    }

    public static void setAuthToken(Context context, String authToken) {
        if (context != null)
            new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.AUTH_TOKEN, authToken);
    }

    /**
     * Each tooltip flag pairs a getter that defaults to false with a setter that only ever writes
     * true. These methods therefore mark a tooltip as seen once, and nothing here resets it.
     */
    public static boolean isLiveStreamTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.LIVE_STREAM_TOOLTIP, false);
    }

    public static void setLiveStreamTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.LIVE_STREAM_TOOLTIP, true);
    }

    public static void setMoveCameraPreviewTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.MOVE_CAMERA_PREVIEW_TOOLTIP, true);
    }

    public static boolean isMoveCameraPreviewTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.MOVE_CAMERA_PREVIEW_TOOLTIP, false);
    }

    public static void setZoomCameraPreviewTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.ZOOM_CAMERA_PREVIEW_TOOLTIP, true);
    }

    public static boolean isZoomCameraPreviewTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.ZOOM_CAMERA_PREVIEW_TOOLTIP, false);
    }

    /**
     * A null context gives "". Otherwise it returns whatever URL setLastStreamedRtmpUrl last
     * wrote.
     */
    public static String getLastStreamedRtmpUrl(Context context) {
        if (context == null)
            return "";
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.LAST_STREAM_RTMP_URL);
    }

    public static void setLastStreamedRtmpUrl(Context context, String url) {
        if (context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.LAST_STREAM_RTMP_URL, url);
    }

    /**
     * One-way flag: once set it stays true, and isDontShowStreamAlertDialog defaults to false
     * until then.
     */
    public static void setDontShowStreamingAlertDialog(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.DONT_SHOW_STREAM_ALERT, true);
    }

    public static boolean isDontShowStreamAlertDialog(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.DONT_SHOW_STREAM_ALERT, false);
    }

    public static boolean isInteractViewerTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.INTERACT_WITH_VIEWER_TOOLTIP, false);
    }

    /**
     * The setter's name differs from isInteractViewerTooltipShown, but both use the
     * INTERACT_WITH_VIEWER_TOOLTIP key.
     */
    public static void setInteractViewerLiveStreamTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.INTERACT_WITH_VIEWER_TOOLTIP, true);
    }


    /**
     * Encodes the bitmap as JPEG in memory, copies the bytes to a new file in the app cache
     * directory, and wraps that file as a multipart form part named partName. The file name is the
     * current time in milliseconds plus ".jpg", and the same name is sent as the part's file name.
     */
    public static MultipartBody.Part getMultiPartFile(Context context, Bitmap bitmap, String partName) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 60 on the 0 to 100 JPEG scale, which trades detail for a smaller upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(context.getCacheDir(), name);
        try {
            // createNewFile returns false if the name already exists. That result is ignored, and
            // the FileOutputStream below truncates and rewrites the file either way.
            file.createNewFile();
            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bos.toByteArray());
            }
            // An OkHttp file body reads the file when the request is written, not now. The cache
            // file must therefore still exist when the upload runs, and this method never deletes
            // it.
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            return MultipartBody.Part.createFormData(partName, name, reqFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, including FileNotFoundException. Callers must handle
        // a null part.
        return null;
    }

    /**
     * An unset key counts as a first launch (true). A missing application context reports false
     * instead.
     */
    public static boolean isFirstAppLaunch(){
        if(RheoApplication.getNonUiContext()==null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(RheoApplication.getNonUiContext(), SharedPrefsUtils.IS_FIRST_LAUNCH, true);
    }

    public static boolean isLanguageSelected(){
        if(RheoApplication.getNonUiContext()==null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(RheoApplication.getNonUiContext(), SharedPrefsUtils.IS_LANGUAGE_SELECTED, false);
    }

    /**
     * Both launch and language setters quietly do nothing when RheoApplication has no context yet.
     */
    public static void setFirstAppLaunch(boolean value){
        if(RheoApplication.getNonUiContext()==null)
            return;
        new SharedPrefsUtils().setBooleanPreference(RheoApplication.getNonUiContext(), SharedPrefsUtils.IS_FIRST_LAUNCH, value);
    }

    public static void setLanguageSelected(boolean value){
        if(RheoApplication.getNonUiContext()==null)
            return;
        new SharedPrefsUtils().setBooleanPreference(RheoApplication.getNonUiContext(), SharedPrefsUtils.IS_LANGUAGE_SELECTED, value);
    }

    // Reads the image bounds first, then decodes the bitmap, sampled down to the screen's size, from a fresh stream
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri) throws FileNotFoundException {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream input = context.getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth
            // and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            if (input != null) {
                input.close();
            }
            // The first stream has been consumed by the bounds pass, so the content is opened
            // again for the real decode.
            input = context.getContentResolver().openInputStream(uri);
            // The second pass decodes at the largest power-of-two reduction that still covers the screen.
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            options.inSampleSize = 1;
            // Each doubling must leave both halved dimensions at least the screen size. For
            // example, a 4000x6000 image on a 1080x1920 screen gives 2000>=1080 and 3000>=1920, so
            // the size becomes 2. Then 1000<1080 stops it, and the decode is about 2000x3000. If
            // the bounds pass failed, the out sizes are -1 and the size stays 1.
            while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                    && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
                options.inSampleSize *= 2;
            }
            // Turns the bounds-only mode off so the second decodeStream call returns real pixels
            // using the chosen inSampleSize.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(input, null, options);
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
            // A missing read permission shows a long toast. The method then returns the still-null
            // bitmap instead of throwing.
            Toast.makeText(context, "Please provide Storage permission", Toast.LENGTH_LONG).show();
        }
        // Null after any caught IOException or SecurityException, or if decoding produced nothing.
        return bitmap;
    }

    /**
     * Replaces the system's current primary clip with a plain-text clip. The label is only a
     * description shown to the user, not part of the copied text.
     */
    public static void copyToClipboard(Context context, String label, String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * setAndUpdatedFirstWeekStreamLength compares this value with System.currentTimeMillis, so it
     * must be epoch milliseconds.
     */
    public static void setFirstAppLaunchTs(long ts){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setLongPreference(context, SharedPrefsUtils.FIRST_LAUNCH_TS, ts);
    }

    /**
     * Adds seconds to the first-week stream total only during the seven days after the stored
     * first-launch time. It returns true when the total was updated. It returns false with no
     * change when there is no context, no positive timestamp, or the week is over.
     */
    public static boolean setAndUpdatedFirstWeekStreamLength(long seconds){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        SharedPrefsUtils prefs = new SharedPrefsUtils();
        long ts = prefs.getLongPreference(context, SharedPrefsUtils.FIRST_LAUNCH_TS, 0);
        // The stored default is 0, so a first-launch time that was never set (or one that is not
        // positive) stops accumulation.
        if(ts<=0)
            return false;

        long currTs = System.currentTimeMillis();
        // 7 days are 604,800,000 ms, which still fits in an int. An elapsed time of exactly
        // one week no longer counts.
        if(currTs-ts<7*TimeUtils.MILLIS_IN_A_DAY){
            // Running total. With 1200 seconds already stored and 700 added, 1900 is written,
            // which passes the 1800-second check in isFirstWeek30MinsStreamComplete.
            seconds = seconds + prefs.getLongPreference(context, SharedPrefsUtils.FIRST_WEEK_STREAM_DURATION, 0);
            prefs.setLongPreference(context, SharedPrefsUtils.FIRST_WEEK_STREAM_DURATION, seconds);
            return true;
        }

        return false;
    }

    public static boolean isFirstWeek30MinsStreamComplete(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;

        long firstWeekStreamSeconds = new SharedPrefsUtils().getLongPreference(context, SharedPrefsUtils.FIRST_WEEK_STREAM_DURATION, 0);
        // 1800 seconds is 30 minutes, matching the seconds that setAndUpdatedFirstWeekStreamLength
        // accumulates.
        return firstWeekStreamSeconds >= 1800L;
    }

    public static boolean isFirstWeek30MinutesCompleteEventTracked(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        // Separate from the duration itself: this records whether the 30-minute milestone was
        // already reported. It defaults to false and can be reset through the setter.
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.FIRST_WEEK_STREAM_DURATION_EVENT_TRACKED, false);
    }

    public static void setFirstWeek30MinutesCompleteEventTracked(boolean tracked){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.FIRST_WEEK_STREAM_DURATION_EVENT_TRACKED, tracked);
    }


    public static boolean isAppRatingDone(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        // Defaults to false. The flag can be set back to false through setAppRatingDone.
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.IS_APP_RATE_DONE, false);
    }

    public static void setAppRatingDone(boolean done){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.IS_APP_RATE_DONE, done);
    }

    public static void setLastStreamDuration(long duration){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        // Stored exactly as given. The unit is whatever the caller uses, and getLastStreamDuration
        // returns it unchanged, or 0 when no context or nothing is stored.
        new SharedPrefsUtils().setLongPreference(context, SharedPrefsUtils.LAST_STREAM_DURATION, duration);
    }

    public static long getLastStreamDuration(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return 0;
        return new SharedPrefsUtils().getLongPreference(context, SharedPrefsUtils.LAST_STREAM_DURATION, 0);
    }

    public static void setLastStreamPlatform(String platform){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.LAST_STREAM_PLATFORM, platform);
    }

    public static String getLastStreamPlatform(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;
        // Returns null when there is no application context. Otherwise it returns whatever
        // setLastStreamPlatform last wrote.
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.LAST_STREAM_PLATFORM);
    }

    public static void setLastStreamPostId(String postid){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.LAST_STREAM_POST_ID, postid);
    }

    public static String getLastStreamPostId(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.LAST_STREAM_POST_ID);
    }

    public static void setStreamEndScreenShowPending(boolean pending){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        // Persisted so that a pending end-of-stream screen survives until
        // isStreamEndScreenShowPending is checked and the flag is cleared.
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.STREAM_END_SCREEN_PENDING, pending);
    }

    public static boolean isStreamEndScreenShowPending(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.STREAM_END_SCREEN_PENDING, false);
    }

    /**
     * General setter for any boolean key the caller names. It does nothing when there is no
     * application context.
     */
    public static void setBooleanPreference(String prefKey, boolean value){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, prefKey, value);
    }

    public static boolean isFirst30MinVideoStreamed(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.FIRST_30_MIN_VIDEO_STREAMED, false);
    }

    public static void setFirst30MinVideoStreamed(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        // One-way flag. Unlike setFirstWeek30MinutesCompleteEventTracked, it takes no argument and
        // can only set true.
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.FIRST_30_MIN_VIDEO_STREAMED, true);
    }

    public static void setCurrentLevel(String level){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.CURRENT_BADGE_LEVEL, level);
    }

    public static String getCurrentLevel(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return "";
        // A missing context gives "". Otherwise the stored badge level comes back unchanged.
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.CURRENT_BADGE_LEVEL);
    }


    public static void setAnalyticsUserIdUpdated(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        // One-way flag that isAnalyticsUserIdUpdated reads, defaulting to false.
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.ANALYTICS_USER_ID_UPDATED, true);
    }

    public static boolean isAnalyticsUserIdUpdated(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.ANALYTICS_USER_ID_UPDATED, false);
    }

    public static String getFPS(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        // The preference key is looked up from a string resource, not a SharedPrefsUtils constant.
        // A stored null falls back to the name of FPSEnum.FPS_30, and a missing context returns
        // null.
        String fps = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_fps));
        if(fps==null)
            fps = FPSEnum.FPS_30.getName();
        return fps;
    }

    public static String getBitrate(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String bitrate = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_bitrate));
        // Same fallback pattern as getFPS, using the name of BitrateEnum.BITRATE_205.
        if(bitrate==null)
            bitrate = BitrateEnum.BITRATE_205.getName();

        return bitrate;
    }

    public static String getResolution(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String resolution = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_resolution));
        // Same fallback pattern, using the name of ResolutionEnum.RESOLUTION_480p.
        if(resolution==null)
            resolution = ResolutionEnum.RESOLUTION_480p.getName();

        return resolution;
    }

    public static String getStreamingPlatform(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String streamPlatform = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_stream_platform));
        // Same fallback pattern, defaulting to Constants.PLATFORM_RHEO.
        if(streamPlatform==null)
            streamPlatform = Constants.PLATFORM_RHEO;

        return streamPlatform;
    }

    public static String getUserEmailAddress(){
        // Asks Firebase Authentication for the signed-in user on each call.
        FirebaseUser usr = FirebaseAuth.getInstance().getCurrentUser();
        // There is no email for a missing or anonymous user, and getEmail itself can be null for
        // accounts without one.
        if(usr == null || usr.isAnonymous())
            return null;

        return usr.getEmail();
    }

    /**
     * The overlay and widget accessors from here on replace a null context with the application
     * context instead of returning early.
     */
    public static void setOverlayImage(Context context, String url){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.OVERLAY_URL, url);
    }

    public static String getOverlayUrl(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.OVERLAY_URL);
    }

    public static void setAddOverlay(Context context, boolean add){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.CAN_ADD_OVERLAY, add);
    }

    public static void setOverlayDesign(Context context, String design){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setStringPreference(context, SharedPrefsUtils.OVERLAY_DESIGN_ID, design);
    }

    public static String getOverlayDesign(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getStringPreference(context, SharedPrefsUtils.OVERLAY_DESIGN_ID);
    }

    public static boolean canAddOverlay(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        // Defaults to true, so overlays are allowed until setAddOverlay stores false.
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.CAN_ADD_OVERLAY, true);
    }

    public static void setWidgetButtonSize(Context context, Integer size){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        // A null size is stored as AppUtilsKt.INSTANCE.dpToPx(42). getWidgetButtonSize uses the
        // same value as its default, so clearing and never setting read back alike.
        new SharedPrefsUtils().setIntegerPreference(context, SharedPrefsUtils.WIDGET_BUTTON_SIZE, size==null?AppUtilsKt.INSTANCE.dpToPx(42):size);
    }

    public static Integer getWidgetButtonSize(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getIntegerPreference(context, SharedPrefsUtils.WIDGET_BUTTON_SIZE, AppUtilsKt.INSTANCE.dpToPx(42));
    }

    public static void setWidgetButtonOpacity(Context context, Float size){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        // A null argument is stored as 1f, the same default that getWidgetButtonOpacity uses.
        new SharedPrefsUtils().setFloatPreference(context, SharedPrefsUtils.WIDGET_BUTTON_OPACITY, size==null?1f:size);
    }

    public static Float getWidgetButtonOpacity(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getFloatPreference(context, SharedPrefsUtils.WIDGET_BUTTON_OPACITY, 1f);
    }

    public static boolean isFirstOverlayAlertDialogShown(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        // Defaults to false until setFirstOverlayAlertDialogShown stores true.
        return new SharedPrefsUtils().getBooleanPreference(context, SharedPrefsUtils.FIRST_OVERLAY_APPLY_ALL, false);
    }

    public static void setFirstOverlayAlertDialogShown(Context context, boolean shown){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setBooleanPreference(context, SharedPrefsUtils.FIRST_OVERLAY_APPLY_ALL, shown);
    }

    /**
     * Returns true only when PackageManager knows the package.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            PackageManager pm = RheoApplication.getNonUiContext().getPackageManager();
            boolean appInstalled = false;
            try {
                // GET_ACTIVITIES only widens the returned info. Only whether the call throws
                // matters here.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                appInstalled = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                // PackageManager signals an unknown package by throwing, so reaching this catch
                // means the app is not installed.
                appInstalled = false;
            }
            return appInstalled ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String SAFE_CHAT_ID = "safe_chat";
}
