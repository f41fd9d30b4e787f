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
     * Reads only the local flag. It does not consult Firebase auth state.
     */
    public static boolean isUserLoggedin(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, "isLoggedIn", false);
    }

    public static void setUserLoggedin(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "isLoggedIn", true);
    }

    /**
     * Clears the login flag, cover and profile pictures, name and token. User id, device id and
     * stream or overlay settings are kept.
     */
    public static void setUserLoggedOut(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "isLoggedIn", false);
        setUserCoverPic(context, null);
        setUserProfilePic(context, null);
        setUserName(context, null);
        setAuthToken(context, null);
    }

    /**
     * The first successful call stores ANDROID_ID in preferences. Later calls return the stored
     * value, even if the system value has since changed.
     */
    public static String getDeviceId(Context context) {
        if (context == null)
            return null;
        String id = getSavedDeviceId(context);
        if (id != null)
            return id;

        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        setSavedDeviceId(context, id);
        return id;
    }

    public static void setSavedDeviceId(Context context, String deviceId) {
        if (context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, "device_id", deviceId);
    }

    public static String getSavedDeviceId(Context context) {
        if (context == null)
            return null;
        return new SharedPrefsUtils().getStringPreference(context, "device_id");
    }

    /**
     * Falls back to the device id when no name is stored or the stored name is empty. Returns ""
     * only for a null context.
     */
    public static String getUserName(Context context) {
        if (context == null) {
            return "";
        }
        String name = new SharedPrefsUtils().getStringPreference(context, "userName");
        if (name == null || name.isEmpty()) {
            name = getDeviceId(context);
        }
        return name;
    }

    /**
     * Uses the application context, so it works where no Activity is available.
     */
    public static String getUserName() {
        return getUserName(RheoApplication.getNonUiContext());
    }

    public static String getDevId(Context context) {
        return getDeviceId(context);
    }

    public static void setUserProfilePic(Context context, String profilePicUrl) {
        if (context == null)
            return;

        new SharedPrefsUtils().setStringPreference(context, "userProfilePic", profilePicUrl);
    }

    /**
     * Never returns null: an unset or empty value comes back as "".
     */
    public static String getUserProfilePic(Context context) {
        String profilePicUrl = new SharedPrefsUtils().getStringPreference(context, "userProfilePic");
        if (profilePicUrl == null || profilePicUrl.isEmpty()) {
            profilePicUrl = "";
        }
        return profilePicUrl;
    }

    public static void setUserName(Context context, String userName) {
        if (context == null) {
            return;
        }
        new SharedPrefsUtils().setStringPreference(context, "userName", userName);
    }

    public static void setUserCoverPic(Context context, String path) {
        if (context == null) {
            return;
        }
        new SharedPrefsUtils().setStringPreference(context, "cover_pic", path);
    }

    /**
     * "" here covers only a null context. Otherwise the stored value is returned as it is.
     */
    public static String getUserCoverPic(Context context) {
        if (context == null) {
            return "";
        }
        return new SharedPrefsUtils().getStringPreference(context, "cover_pic");
    }

    /**
     * The view's window token selects which window's soft keyboard to hide.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 0 means no stored id or no context.
     */
    public static int getUserId(Context context) {
        if (context != null)
            return new SharedPrefsUtils().getIntegerPreference(context, "user_id", 0);
        else
            return 0;
    }

    /**
     * Same application-context lookup as the name getter above.
     */
    public static int getUserId() {
        return getUserId(RheoApplication.getNonUiContext());
    }

    public static void setUserId(Context context, int userid) {
        if (context != null)
            new SharedPrefsUtils().setIntegerPreference(context, "user_id", userid);
    }

    public static String getAuthToken(Context context) {
        if (context != null)
            return new SharedPrefsUtils().getStringPreference(context, "authToken");
        return "";
    }

    public static void setAuthToken(Context context, String authToken) {
        if (context != null)
            new SharedPrefsUtils().setStringPreference(context, "authToken", authToken);
    }

    public static boolean isLiveStreamTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, "live_stream_tooltip", false);
    }

    public static void setLiveStreamTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "live_stream_tooltip", true);
    }

    public static void setMoveCameraPreviewTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "move_camera_preview_tooltip", true);
    }

    public static boolean isMoveCameraPreviewTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, "move_camera_preview_tooltip", false);
    }

    public static void setZoomCameraPreviewTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "zoom_camera_preview_tooltip", true);
    }

    public static boolean isZoomCameraPreviewTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, "zoom_camera_preview_tooltip", false);
    }

    /**
     * "" only for a null context. Otherwise the stored URL is returned as it is.
     */
    public static String getLastStreamedRtmpURl(Context context) {
        if (context == null)
            return "";
        return new SharedPrefsUtils().getStringPreference(context, "last_stream_rtmp_url");
    }

    public static void setLastStreamedRtmpUrl(Context context, String url) {
        if (context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, "last_stream_rtmp_url", url);
    }

    public static void setDontShowStreamingAlertDialog(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "dont_show_stream_alert", true);
    }

    public static boolean isDontShowStreamAlertDialog(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, "dont_show_stream_alert", false);
    }

    public static boolean isInteractViewerTooltipShown(Context context) {
        return new SharedPrefsUtils().getBooleanPreference(context, "interact_with_viewer_tooltip", false);
    }

    public static void setInteractViewerLiveStreamTooltipShown(Context context) {
        new SharedPrefsUtils().setBooleanPreference(context, "interact_with_viewer_tooltip", true);
    }


    /**
     * Compresses the bitmap to JPEG at quality 60, writes it to a cache file named after the
     * current time in milliseconds, and wraps it as a form-data part. Returns null when writing
     * fails. Two calls in the same millisecond get the same name, so the later write replaces the
     * earlier file.
     */
    public static MultipartBody.Part getMultiPartFile(Context context, Bitmap bitmap, String partName) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
        File file = null;
        String name = System.currentTimeMillis() + ".jpg";
        file = new File(context.getCacheDir(), name);
        try {
            // The file may already exist, and the stream below truncates it either way.
            file.createNewFile();
            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bos.toByteArray());
            }
            RequestBody reqFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
            return MultipartBody.Part.createFormData(partName, name, reqFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Defaults to true when never set, but reports false when the application context is not yet
     * available.
     */
    public static boolean isFirstAppLaunch(){
        if(RheoApplication.getNonUiContext()==null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(RheoApplication.getNonUiContext(), "is_first_launch", true);
    }

    /**
     * False both when never set and when there is no application context.
     */
    public static boolean isLanguageSelected(){
        if(RheoApplication.getNonUiContext()==null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(RheoApplication.getNonUiContext(), "is_language_selected", false);
    }

    public static void setFirstAppLaunch(boolean value){
        if(RheoApplication.getNonUiContext()==null)
            return;
        new SharedPrefsUtils().setBooleanPreference(RheoApplication.getNonUiContext(), "is_first_launch", value);
    }

    public static void setLanguageSelected(boolean value){
        if(RheoApplication.getNonUiContext()==null)
            return;
        new SharedPrefsUtils().setBooleanPreference(RheoApplication.getNonUiContext(), "is_language_selected", value);
    }

    // Reads the image bounds first, then decodes the bitmap, sampled down to the screen's size, from a fresh stream
    public static Bitmap decodeSampledBitmapFromUri(Context context, Uri uri) throws FileNotFoundException {
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            InputStream input = context.getContentResolver().openInputStream(uri);
            // The first pass reads only the image size into options and uses up the stream. That
            // is why the URI is opened a second time below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, options);
            if (input != null) {
                input.close();
            }
            input = context.getContentResolver().openInputStream(uri);
            // The second pass decodes at the largest power-of-two reduction that still covers the screen.
            DisplayMetrics screen = context.getResources().getDisplayMetrics();
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                    && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(input, null, options);
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
            Toast.makeText(context, "Please provide Storage permission", Toast.LENGTH_LONG).show();
        }
        // Null when the stream cannot be opened or decoded.
        return bitmap;
    }

    public static void copyToClipboard(Context context, String label, String text){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Must be set before the first-week stream total can grow.
     */
    public static void setFrstAppLaunchTS(long ts){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setLongPreference(context, "first_launch_ts", ts);
    }

    /**
     * Adds the given seconds to the stored first-week total, but only while the first launch
     * timestamp is set and less than a week old. Returns false without writing when there is no
     * timestamp (0 or below), no context, or the week is over. Callers must pass seconds, because
     * the 30-minute check compares against 1800.
     */
    public static boolean setAndUpdatedFirstWeekStreamLength(long seconds){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        SharedPrefsUtils prefs = new SharedPrefsUtils();
        long ts = prefs.getLongPreference(context, "first_launch_ts", 0);
        if(ts<=0)
            return false;

        long currTs = System.currentTimeMillis();
        // 7*24*60*60*1000 = 604,800,000 ms, which still fits in an int. An elapsed time of exactly
        // one week no longer counts.
        if(currTs-ts<7*24*60*60*1000){
            seconds = seconds + prefs.getLongPreference(context, "first_week_stream_duration", 0);
            prefs.setLongPreference(context, "first_week_stream_duration", seconds);
            return true;
        }

        return false;
    }

    /**
     * 1800 seconds is 30 minutes. Only the total built up by setAndUpdatedFirstWeekStreamLength is
     * read here.
     */
    public static boolean isFirstWeek30MinsStreamComplete(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;

        long fistweekStreamSeconds = new SharedPrefsUtils().getLongPreference(context, "first_week_stream_duration", 0);
        return fistweekStreamSeconds >= 1800L;
    }

    public static boolean isFirstWeek30MinutesCompleteEventTracked(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, "first_week_stream_duration_event_tracked", false);
    }

    public static void setFirstWeek30MinutesCompleteEventTracked(boolean tracked){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, "first_week_stream_duration_event_tracked", tracked);
    }


    public static boolean isAppRatingDone(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, "is_app_rating_done", false);
    }

    public static void setAppRatingDone(boolean done){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, "is_app_rating_done", done);
    }

    /**
     * Units are whatever the caller passes. The getter returns 0 when nothing is stored or there
     * is no context.
     */
    public static void setLastStreamDuration(long duration){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setLongPreference(context, "last_stream_duration", duration);
    }

    public static long getLastStreamDuration(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return 0;
        return new SharedPrefsUtils().getLongPreference(context, "last_stream_duration", 0);
    }

    public static void setLastStreamPlatform(String platform){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, "last_stream_platform", platform);
    }

    public static String getLastStreamPlatform(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;
        return new SharedPrefsUtils().getStringPreference(context, "last_stream_platform");
    }

    public static void setLastStreamPostId(String postid){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, "last_stream_post_id", postid);
    }

    public static String getLastStreamPostId(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;
        return new SharedPrefsUtils().getStringPreference(context, "last_stream_post_id");
    }

    /**
     * Persists across restarts, so the end screen can still be shown on a later launch.
     */
    public static void setStreamEndScreenShowPending(boolean pending){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, "stream_end_screen_pending", pending);
    }

    public static boolean isStreamEndScreenShowPending(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, "stream_end_screen_pending", false);
    }

    /**
     * Writes any key given. Callers must use the same key string the matching getter reads.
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
        return new SharedPrefsUtils().getBooleanPreference(context, "first_30_min_video_streamed", false);
    }

    public static void setFirst30MinVideoStreamed(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, "first_30_min_video_streamed", true);
    }

    /**
     * The level is stored as a free-form string. The getter returns "" only when there is no
     * context.
     */
    public static void setCurrentLevel(String level){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setStringPreference(context, "current_badge_level", level);
    }

    public static String getCurrentLevel(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return "";
        return new SharedPrefsUtils().getStringPreference(context, "current_badge_level");
    }


    /**
     * One-way flag. Nothing here clears it, and logout leaves it set.
     */
    public static void setAnalyticsUserIdUpdated(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return;
        new SharedPrefsUtils().setBooleanPreference(context, "analytics_user_id_updated", true);
    }

    public static boolean isAnalyticsUserIdUpdated(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return false;
        return new SharedPrefsUtils().getBooleanPreference(context, "analytics_user_id_updated", false);
    }

    /**
     * Returns null without a context. A missing preference falls back to 30 FPS. The key comes
     * from a string resource, so renaming the resource orphans stored values.
     */
    public static String getFPS(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String fps = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_fps));
        if(fps==null)
            fps = FPSEnum.FPS_30.getName();
        return fps;
    }

    /**
     * Missing preference falls back to BITRATE_205. Null without a context.
     */
    public static String getBitrate(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String bitrate = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_bitrate));
        if(bitrate==null)
            bitrate = BitrateEnum.BITRATE_205.getName();

        return bitrate;
    }

    /**
     * Missing preference falls back to 480p. Null without a context.
     */
    public static String getResolution(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String resolution = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_resolution));
        if(resolution==null)
            resolution = ResolutionEnum.RESOLUTION_480p.getName();

        return resolution;
    }

    /**
     * Missing preference falls back to the literal default platform name.
     */
    public static String getStreamingPlatform(){
        Context context = RheoApplication.getNonUiContext();
        if(context == null)
            return null;

        String streamPlatform = new SharedPrefsUtils().getStringPreference(context, context.getString(R.string.key_stream_platform));
        if(streamPlatform==null)
            streamPlatform = "Rheo";

        return streamPlatform;
    }

    /**
     * Null for no signed-in user or an anonymous one. A signed-in user's email may itself be null.
     */
    public static String getUserEmailAddress(){
        FirebaseUser usr = FirebaseAuth.getInstance().getCurrentUser();
        if(usr == null || usr.isAnonymous())
            return null;

        return usr.getEmail();
    }

    /**
     * In this overlay and widget group, a null context is replaced by the application context. If
     * that is also null, null is passed on to SharedPrefsUtils.
     */
    public static void setOverlayImage(Context context, String url){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setStringPreference(context, "overlay_url", url);
    }

    public static String getOverlayUrl(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getStringPreference(context, "overlay_url");
    }

    public static void setAddOverlay(Context context, boolean add){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setBooleanPreference(context, "can_add_overlay", add);
    }

    public static void setOverlayDesign(Context context, String design){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setStringPreference(context, "overlay_design_id", design);
    }

    public static String getOverlayDesign(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getStringPreference(context, "overlay_design_id");
    }

    /**
     * Defaults to true, so overlays are allowed until explicitly turned off.
     */
    public static boolean canAddOverlay(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getBooleanPreference(context, "can_add_overlay", true);
    }

    /**
     * A null size stores 42dp converted to pixels. The stored value is in pixels and depends on
     * the screen density at the time it was written.
     */
    public static void setWidgetButtonSize(Context context, Integer size){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setIntegerPreference(context, "widget_button_size", size==null?AppUtilsKt.INSTANCE.dpToPx(42):size);
    }

    public static Integer getWidgetButtonSize(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        // The default is in pixels, matching what the setter stores.
        return new SharedPrefsUtils().getIntegerPreference(context, "widget_button_size", AppUtilsKt.INSTANCE.dpToPx(42));
    }

    /**
     * A null value stores 1f, fully opaque.
     */
    public static void setWidgetButtonOpacity(Context context, Float size){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setFloatPreference(context, "widget_button_opacity", size==null?1f:size);
    }

    public static Float getWidgetButtonOpacity(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getFloatPreference(context, "widget_button_opacity", 1f);
    }

    public static boolean isFirstOverlayAlertDialogShown(Context context){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        return new SharedPrefsUtils().getBooleanPreference(context, "first_overlay_apply_all", false);
    }

    public static void setFirstOverlayAlertDialogShown(Context context, boolean shown){
        if(context==null)
            context = RheoApplication.getNonUiContext();
        new SharedPrefsUtils().setBooleanPreference(context, "first_overlay_apply_all", shown);
    }

    /**
     * A missing package and any other failure, including a null application context, both give
     * false. On Android 11 and later, packages not visible to this app also report as not
     * installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            PackageManager pm = RheoApplication.getNonUiContext().getPackageManager();
            boolean app_installed = false;
            try {
                // Only whether this throws matters. GET_ACTIVITIES adds detail that is never read.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            }
            catch (PackageManager.NameNotFoundException e) {
                app_installed = false;
            }
            return app_installed ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String SAFE_CHAT_ID = "safe_chat";
}
