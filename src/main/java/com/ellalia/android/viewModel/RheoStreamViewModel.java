/*
 * Holds the screen state for starting a live post: the game list, the option flags, and the stream
 * address and key returned by the server. loadGameDetails fetches the games asynchronously and
 * publishes a copy of the list. createLivePostAndGetRTMPURL builds a JSON payload from its
 * arguments and from takeGameRequest and customRoomFeatureAvailable, sends it with an image part,
 * and fills rtmKey, rtmUrl and rtmDetail from the reply. Both flags are read when the post is
 * built, so they must be set before that call. isLoading is shared by both requests.
 */
package com.ellalia.android.viewModel;

import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.model.stream.RTMPDetails;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.network.ApiService;
import com.ellalia.android.utils.segment.SegmentTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RheoStreamViewModel {
    private final String TAG=getClass().getSimpleName();
    /**
     * Replaced on each successful fetch with a new ArrayList copied from the response body.
     */
    public MutableLiveData<List<GameDetails>> gameResults = new MutableLiveData<>();
    /**
     * Sent to the server as custom_room or as accept_play_request, depending on
     * customRoomFeatureAvailable.
     */
    public ObservableField<Boolean> takeGameRequest = new ObservableField<>(false);
    public MutableLiveData<RTMPDetails> rtmDetail = new MutableLiveData<>();
    public ObservableField<String> rtmUrl = new ObservableField<>();
    public ObservableField<String> rtmKey = new ObservableField<>();
    public ObservableField<String> livePostTitle = new ObservableField<>();
    public ObservableField<Boolean> termsCondition = new ObservableField<>(true);
    public ObservableField<Boolean> showCanTakeRequest = new ObservableField<>(false);
    public ObservableField<Boolean> isLoading = new ObservableField<>(false);
    public ObservableField<Boolean> customRoomFeatureAvailable = new ObservableField<>(false);
    public ObservableField<String> errorMessageToShow=new ObservableField<>();
    public ObservableField<GameDetails> gameDetailsObject=new ObservableField<>();

    private ApiService apiService;

    public RheoStreamViewModel(ApiService apiService) {
        this.apiService = apiService;

    }

    public void setGameDetailsObject(GameDetails gameDetailsObject) {
        this.gameDetailsObject.set(gameDetailsObject);
    }

    public void loadGameDetails() {
        isLoading.set(true);
        // Retrofit's Android callbacks run on the main thread, which setValue on LiveData
        // requires.
        apiService.getGameDetails().enqueue(new Callback<List<GameDetails>>() {
            @Override
            public void onResponse(Call<List<GameDetails>> call, Response<List<GameDetails>> gamesResponse) {
                if (gamesResponse.isSuccessful()) {
                    ArrayList<GameDetails> gameList = new ArrayList<>(gamesResponse.body());
                    gameResults.setValue(gameList);
                    isLoading.set(false);

                }
            }

            @Override
            public void onFailure(Call<List<GameDetails>> call, Throwable t) {
                // Only logs, so gameResults keeps whatever value it held before.
                Log.e(getClass().getSimpleName(), "failed to get games");
            }

        });

    }

    public void createLivePostAndGetRTMPURL(String titleText, String gameDetailId, MultipartBody.Part imagePartFile, boolean isVideoCallEnabled) {
        isLoading.set(true);
        Log.i(getClass().getSimpleName(), "createLivePostAndGetRTMPURL: canRequestPlay " + takeGameRequest);
        JSONObject postDataObject = new JSONObject();
        try {
            postDataObject.put("title", titleText);
            postDataObject.put("game_id", gameDetailId);
            postDataObject.put("is_video_call_enabled", isVideoCallEnabled);
            // For example, with customRoomFeatureAvailable true and takeGameRequest false, neither
            // custom_room nor accept_play_request is added. With customRoomFeatureAvailable false,
            // accept_play_request is always added and carries the flag's value.
            if (customRoomFeatureAvailable.get()) {
                if (takeGameRequest.get()) {
                    JSONObject customRoomJsonObject = new JSONObject();
                    customRoomJsonObject.put("enabled", true);
                    postDataObject.put("custom_room", customRoomJsonObject);
                }

            } else {
                postDataObject.put("accept_play_request", takeGameRequest.get());
            }
        } catch (JSONException e) {
            // The request is still sent, carrying whatever keys were added before the exception.
            e.printStackTrace();
        }

        String postDataString = postDataObject.toString();
        // The whole JSON text goes as one form part. The image travels as the separate
        // imagePartFile part.
        RequestBody postDataBody = RequestBody.create(MediaType.parse("multipart/form-data"), postDataString);
        apiService.createPost(imagePartFile, postDataBody).enqueue(new Callback<RTMPDetails>() {
            @Override
            public void onResponse(Call<RTMPDetails> call, Response<RTMPDetails> createPostResponse) {
                // Only the body is checked, not the status. A reply without a body leaves the RTMP
                // fields unchanged and still clears isLoading.
                if (createPostResponse.body() != null) {
                    rtmKey.set(createPostResponse.body().getKey());
                    rtmUrl.set(createPostResponse.body().getBase_url());
                    // This is set after rtmKey and rtmUrl, so observers of rtmDetail find both
                    // fields already filled.
                    rtmDetail.setValue(createPostResponse.body());
                    // Analytics properties are post_id and rtmp_url, taken from the same response
                    // body; the stream key is secret and is not sent.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("post_id", createPostResponse.body().getPostId());
                    hashMap.put("rtmp_url", createPostResponse.body().getBase_url());
                    SegmentTracker.getInstance(RheoApplication.getNonUiContext()).trackEvent(Constants.EVENT_LIVE_STREAM_KEY_CREATED, hashMap);
                }
                isLoading.set(false);
            }

            @Override
            public void onFailure(Call<RTMPDetails> call, Throwable t) {
                Log.e(getClass().getSimpleName(), "failed to create post");
                isLoading.set(false);

            }
        });
    }
}
