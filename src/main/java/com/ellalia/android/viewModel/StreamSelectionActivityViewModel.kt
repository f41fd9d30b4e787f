/*
 * Fetches streamer data from ApiService through asynchronous Retrofit calls and hands results to
 * the view through LiveData, ObservableFields and function properties that the view sets.
 * loadUserdata publishes the profile and, only after that succeeds, calls fetchStreamerLevelInfo.
 * fetchStreamerLevelInfo turns the level response into a StreamerDataResult with an averaged
 * progress percentage and passes it to setStreamerLevelInfo. It sends error text to
 * showErrorToast. getHighlights and sendYoutubeSuccessfullyConnected report through
 * highlightsObjectMutableLiveData with isErrorThrown, and through message. Both callbacks are
 * invoked with ?.let, so results that arrive before the view registers them are dropped.
 */
package com.ellalia.android.viewModel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ellalia.android.data.HighlightsObject
import com.ellalia.android.data.HighlightsRequestResponse
import com.ellalia.android.model.profile.ProfileResult
import com.ellalia.android.model.rank.LevelType
import com.ellalia.android.model.rank.StreamerLevel
import com.ellalia.android.model.rank.StreamerLevelResponseBody
import com.ellalia.android.model.rank.Target
import com.ellalia.android.model.rank.TargetData
import com.ellalia.android.utils.network.ApiService
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StreamSelectionActivityViewModel(
    private val apiService: ApiService
) : ViewModel() {

    var userProfile = MutableLiveData<ProfileResult>()

    var highlightsObjectMutableLiveData = MutableLiveData<HighlightsObject>()

    /**
     * Holds null until the first highlights response, then true or false.
     */
    var isErrorThrown: ObservableField<Boolean> = ObservableField()
    fun getHighlights() {
        apiService.getHighlightsResponse().enqueue(object :
            Callback<HighlightsRequestResponse> {
            override fun onResponse(
                call: Call<HighlightsRequestResponse>,
                response: Response<HighlightsRequestResponse>
            ) {
                // Any response without a body or without data counts as an error, including
                // non-2xx responses, for which Retrofit gives a null body.
                if (response.body() != null && response.body()!!.data != null) {
                    highlightsObjectMutableLiveData.value = response.body()!!.data
                    isErrorThrown.set(false)
                } else {
                    isErrorThrown.set(true)
                }
            }

            override fun onFailure(call: Call<HighlightsRequestResponse>, throwable: Throwable) {
                isErrorThrown.set(true)
            }
        })
    }
    /**
     * The return type is Void?, so a lambda passed here must end by returning null.
     */
    var showErrorToast: ((String?) -> Void?)? = null

    fun setShowErrorToastMethod(method: ((String?) -> Void?)?) {
        showErrorToast = method
    }

    fun setStreamerLevelInfoMethod(
        method: ((StreamerDataResult) -> Void?)?
    ) {
        setStreamerLevelInfo = method
    }

    /**
     * Receives the computed level and progress from fetchStreamerLevelInfo; if it is null, the
     * result is computed and then discarded.
     */
    var setStreamerLevelInfo: ((StreamerDataResult) -> Void?)? = null

    fun fetchStreamerLevelInfo(userId: Int) {
        apiService.getStreamerLevelInfo(userId).enqueue(object :
            Callback<StreamerLevelResponseBody?> {
            override fun onResponse(
                call: Call<StreamerLevelResponseBody?>,
                response: Response<StreamerLevelResponseBody?>
            ) {
                // The outer try routes any exception thrown while reading or averaging the
                // response to showErrorToast, using the exception's message.
                try {
                    if (response.body() != null) {
                        val currentLevel = response.body()?.data?.currentLevel

                        val levelType = LevelType.getLevelType(currentLevel)
                        val levelData: List<StreamerLevel> =
                            if (response.body()?.data?.levelData != null && !response.body()?.data?.levelData.isNullOrEmpty()) {
                                response.body()?.data?.levelData ?: emptyList()
                            } else {
                                emptyList()
                            }

                        // Every TargetData entry adds one to the count, even when its targetValue
                        // is 0 and it adds nothing to the sum. A zero target therefore lowers the
                        // average.
                        var achievementDataCount = 0
                        var achievedPercent = 0

                        // Progress is the average completion percentage over all targets and criteria of the current level
                        for (levelDatum in levelData) {
                            // Only entries whose levelType matches the current level take part;
                            // data for other levels is ignored.
                            if (levelDatum.levelType != null && levelDatum.levelType == levelType) {
                                val targets: List<Target> =
                                    levelDatum.targets ?: emptyList()

                                for (target in targets) {
                                    val targetData: List<TargetData> =
                                        target.data ?: emptyList()
                                    for (datum in targetData) {
                                        achievementDataCount++

                                        if (datum.targetValue != 0.0) {
                                            // Each percentage is truncated to an Int before it is
                                            // summed. Values above the target give more than 100.
                                            // For example, 50 of 100 gives 50, 3 of 4 gives 75,
                                            // and a target of 0 adds 0, so the sum is 125.
                                            achievedPercent +=
                                                (datum.achievedValue * 100 / datum.targetValue).toInt()
                                        }
                                    }
                                }

                                // Criteria are averaged together with targets in the same sum and
                                // count, so both weigh equally per data entry.
                                val criteria : List<Target> =
                                    levelDatum.criteria ?: emptyList()

                                for (target in criteria) {
                                    val targetData: List<TargetData> =
                                        target.data ?: emptyList()
                                    for (datum in targetData) {
                                        achievementDataCount++

                                        if (datum.targetValue != 0.0) {
                                            achievedPercent +=
                                                (datum.achievedValue * 100 / datum.targetValue).toInt()
                                        }
                                    }
                                }
                            }
                        }

                        setStreamerLevelInfo?.let { method  ->
                            method(
                                StreamerDataResult(
                                    levelType,
                                    levelType.nextLevel,
                                    when {
                                        // Integer division. With the example above, 125 / 3 gives
                                        // 41. An empty count gives 0, which avoids a division by
                                        // zero.
                                        achievementDataCount != 0 -> achievedPercent / achievementDataCount
                                        else -> 0
                                    }
                                )
                            )
                        }

                    } else if (response.errorBody() != null) {
                        // Reading errorBody().string() can throw; that case is only printed and no
                        // toast is shown.
                        try {
                            showErrorToast?.let { method ->
                                method(response.errorBody()?.string())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    showErrorToast?.let { method ->
                        method(e.message)
                    }
                }
            }

            override fun onFailure(call: Call<StreamerLevelResponseBody?>, throwable: Throwable?) {
                // A null throwable produces no toast.
                if (throwable != null) {
                    showErrorToast?.let { method ->
                        method(throwable.message)
                    }
                }
            }
        })
    }

    fun loadUserdata(userName: String, userId: Int) {
        apiService.loadUserProfile(userName).enqueue(object :
            Callback<ProfileResult> {
            override fun onResponse(
                call: Call<ProfileResult>,
                response: Response<ProfileResult>
            ) {
                // The level fetch depends on a successful profile load; userId is passed through
                // unchanged and is not checked against the profile.
                if (response.isSuccessful && response.body() != null) {
                    userProfile.value = response.body()
                    fetchStreamerLevelInfo(userId)
                }
            }

            // Profile failures are ignored, so neither userProfile nor the level callback is
            // updated.
            override fun onFailure(call: Call<ProfileResult>, t: Throwable) {}
        })
    }

    fun sendYoutubeSuccessfullyConnected(isConnected: Boolean) {
        try {
            // Sends a JSON body of the form {"create_highlight": isConnected}; only put can raise
            // the JSONException caught below.
            val obj = JSONObject()
            obj.put("create_highlight", isConnected)

            val jsonBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString())

            apiService.generateHighlight(jsonBody).enqueue(object :
                Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Success is judged by a non-null body alone. The text depends on the
                    // requested state, not on anything in the response.
                    if (response.body() != null) {
                        message.set(
                                if (isConnected)
                                "Youtube account added successfully"
                                else "Account Removed"
                        )
                    } else {
                        message.set("Problem in processing request. Try again")
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    message.set("Problem in processing request. Try again")
                }
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Declared after the methods that use it, but Kotlin initializes it at construction, before
     * any call can set it.
     */
    var message: ObservableField<String> = ObservableField()

    /**
     * Result passed to setStreamerLevelInfo: the current level, its nextLevel, and the averaged
     * percentage (0 by default).
     */
    data class StreamerDataResult (val currentBadge: LevelType,
        val nextBadge : LevelType,
        val progress : Int = 0)
}
