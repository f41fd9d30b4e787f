/*
 * Declares the app's REST endpoints for Retrofit, which generates the implementation; each method
 * returns a Call that sends nothing until the caller executes or enqueues it. Relative paths
 * resolve against the base URL given when the Retrofit instance is built, while the @Url methods
 * take a full address, such as a next-page link. Replies are mapped to the declared data types by
 * the configured converter, and ResponseBody is returned raw where the reply is not parsed. Four
 * setOverlayDetails overloads share one multipart endpoint and differ only in the parts they send.
 */
package com.ellalia.android.utils.network;

import com.google.gson.JsonObject;
import com.ellalia.android.data.AnalyticsEventsResponse;
import com.ellalia.android.data.Comments;
import com.ellalia.android.data.FcmTokenWrapper;
import com.ellalia.android.data.HighlightsRequestResponse;
import com.ellalia.android.data.LanguageResponse;
import com.ellalia.android.data.OverlayResponse;
import com.ellalia.android.data.Result;
import com.ellalia.android.data.StreamStatusResponse;
import com.ellalia.android.data.UserPermissionsResponse;
import com.ellalia.android.data.VideoCallResponse;
import com.ellalia.android.data.VideoCallUsersListResponse;
import com.ellalia.android.model.login.LoginUserRequest;
import com.ellalia.android.model.login.LoginUserResponse;
import com.ellalia.android.model.login.UserNameResult;
import com.ellalia.android.model.nps.NPSQuestionResponse;
import com.ellalia.android.model.nps.NPSRequest;
import com.ellalia.android.model.nps.NPSRequestBody;
import com.ellalia.android.model.profile.ProfileResult;
import com.ellalia.android.model.rank.AchievementsResponse;
import com.ellalia.android.model.rank.StreamerLevelResponseBody;
import com.ellalia.android.model.splash.AppVersionResponse;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.model.stream.RTMPDetails;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @Multipart
    @POST("user/me/set-overlay/")
    public Call<ResponseBody> setOverlayDetails(@Part MultipartBody.Part imageData, @Part("overlay_details") RequestBody overlayDetails);

    /**
     * Variant without an image; the bulk_design_ids list is not a RequestBody, so Retrofit turns
     * it into a part body with the configured converter.
     */
    @Multipart
    @POST("user/me/set-overlay/")
    public Call<ResponseBody> setOverlayDetails(@Part("overlay_details") RequestBody overlayDetails, @Part("bulk_design_ids") List<String> bulkDesignIds);

    /**
     * Same as the first overload but with two file parts ahead of overlay_details.
     */
    @Multipart
    @POST("user/me/set-overlay/")
    public Call<ResponseBody> setOverlayDetails(@Part MultipartBody.Part imageData, @Part MultipartBody.Part imgData1, @Part("overlay_details") RequestBody overlayDetails);

    /**
     * Sends only overlay_details; the JSONObject becomes the part body through the configured
     * converter, so its form on the wire depends on that converter.
     */
    @Multipart
    @POST("user/me/set-overlay/")
    public Call<ResponseBody> setOverlayDetails(@Part("overlay_details") JSONObject imageNamesObject);

    @GET("user/me/get-overlays/")
    public Call<OverlayResponse> fetchOverlayDetails();

    @POST("user/me/delete-overlay/")
    public Call<ResponseBody> deleteOverlayDetails(@Body JsonObject deletedItemData);

    @GET("item/posts/game-list/")
    public Call<List<GameDetails>> getGameDetails();

    @Multipart
    @POST("item/posts/create_post/")
    public Call<RTMPDetails> createPost(@Part MultipartBody.Part imagePart, @Part("other_info") RequestBody jsonParams);

    /**
     * The untyped map is serialized as it stands by the converter, so the caller chooses every key
     * that is sent.
     */
    @POST("content/posts/end-stream/")
    public Call<ResponseBody> streamEnded(@Body HashMap reason);

    @GET("item/posts/comments/")
    public Call<Comments> getComments(@Query("post_id") String post_id);

    /**
     * Takes a complete URL rather than a path; an absolute value replaces the base URL entirely,
     * which lets a later page of comments be fetched from a link.
     */
    @GET
    public Call<Comments> getPagedCommentsFromUrl(@Url String url);

    @POST("user/me/set-notification-token/")
    public Call<ResponseBody> postFcmToken(@Body FcmTokenWrapper fcmTokenWrapper);

    @GET
    public Call<VideoCallUsersListResponse> fetchVideoCallRequestLists(@Url String nextPageUrl);

    @GET("user/me/get-user-events/")
    public Call<AnalyticsEventsResponse> getAnalyticsEventsList();

    @POST("user/me/set-user-feedback/")
    public Call<ResponseBody> rateApp(@Body HashMap hashMap);

    @GET("user/gen_highlight/")
    public Call<HighlightsRequestResponse> getHighlightsResponse();

    /**
     * Shares its path with getHighlightsResponse and differs only by HTTP method; the RequestBody
     * is sent without conversion, so the caller sets its content and media type.
     */
    @POST("user/gen_highlight/")
    public Call<ResponseBody> generateHighlight(@Body RequestBody endTime);


    /**
     * The version code is inserted into the path and URL-encoded by Retrofit.
     */
    @GET("common/v2/check-version/{version_code}/")
    public Call<AppVersionResponse> checkSupportedAppVersion(@Path("version_code") String version_code);

    @POST("user/me/check-username/")
    public Call<UserNameResult> checkUsernameAndSave(@Body HashMap body);

    @GET("user/me/check-feature-enable-permission/")
    public Call<UserPermissionsResponse> checkFeaturesEnablePermission();

    @GET("user/{authorUserName}/")
    Call<ProfileResult> loadUserProfile(@Path("authorUserName") String authorUserName);

    @GET("user/user_nps/")
    Call<NPSQuestionResponse> loadNPSQuestion();

    @POST("user/user_nps/")
    Call<ResponseBody> reportStreamingIssue(@Body NPSRequestBody nps_request_body);

    @POST("user/me/set-nps-feedback/")
    Call<ResponseBody> reportUserFeedback(@Body NPSRequest nps_request);

    @GET("v2/content/posts/{post_id}")
    public Call<Result> getSpecificPostWithUid(@Path("post_id") String post_id);

    @GET("streamer_level/stream_stats/")
    public Call<StreamStatusResponse> getStreamStatus(@Query("post_id") String post_id);

    /**
     * The int id is written into the path as its decimal string, e.g. 42 gives
     * streamer_level/streamer_level_data/42/.
     */
    @GET("streamer_level/streamer_level_data/{user_id}/")
    public Call<StreamerLevelResponseBody> getStreamerLevelInfo(@Path("user_id") int user_id);

    @GET("streamer_level/bonus_achievements")
    public Call<AchievementsResponse> getAchievements();

    @GET("item/tutorials/")
    public Call<LanguageResponse> fetchLanguage();

    @POST("user/login/")
    Call<LoginUserResponse> authorizeLogin(@Body LoginUserRequest loginRequest);

    /**
     * Each argument becomes a query parameter; Retrofit leaves a null String out of the URL, so
     * postId or callAction can be omitted, while the int userId is always sent.
     */
    @GET("item/posts/manage-call/")
    Call<VideoCallResponse> manageVideoCalls(@Query("user_id") int userId,
                                             @Query("post_id") String postId,
                                             @Query("call_action") String callAction);
}
