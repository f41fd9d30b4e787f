/*
 * Wraps the backend calls made from the stream-ended screen, each sent with Retrofit's enqueue.
 * Stream stats reach the screen through a read-only LiveData backed by a private mutable one. The
 * highlights opt-in reports its outcome as text in the observable message. The reaction and the
 * rating share one callback that only logs. No call depends on another, so the screen may make
 * them in any order.
 */
package com.ellalia.android.viewModel

import android.util.Log
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ellalia.android.data.StreamStatus
import com.ellalia.android.data.StreamStatusResponse
import com.ellalia.android.model.nps.NPSRequest
import com.ellalia.android.ui.NPSDialog
import com.ellalia.android.utils.network.ApiService
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The stream-ended screen's calls: the stream's stats, the YouTube highlights opt-in, the happy
 * reaction and the app rating.
 */
class StreamEndViewModel(private val apiService: ApiService) : ViewModel() {

    /**
     * Only this class writes it; the screen observes streamStatusLiveData, which is the same
     * object typed as LiveData.
     */
    private val mStreamStatusLiveData = MutableLiveData<StreamStatus>()
    val streamStatusLiveData: LiveData<StreamStatus> = mStreamStatusLiveData

    val message: ObservableField<String> = ObservableField()

    fun loadStreamStats(postId: String?) {
        apiService.getStreamStatus(postId).enqueue(object : Callback<StreamStatusResponse> {
            override fun onResponse(call: Call<StreamStatusResponse>, response: Response<StreamStatusResponse>) {
                // Gson leaves streamStatus null when "data" is absent, despite its type.
                val streamStatus: StreamStatus? = response.body()?.streamStatus
                // Retrofit gives a null body for a non-2xx answer, so errors and missing data
                // leave the last stats in place rather than pushing null to observers.
                if (streamStatus != null) {
                    mStreamStatusLiveData.value = streamStatus
                }
            }

            override fun onFailure(call: Call<StreamStatusResponse>, t: Throwable) {
                // A network failure is only logged, and the screen keeps whatever stats it already
                // had.
                Log.e(TAG, "stream stats failed", t)
            }
        })
    }

    fun sendYoutubeSuccessfullyConnected(isConnected: Boolean) {
        // The body is the JSON object with create_highlight set to true or false, sent as UTF-8
        // JSON.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject().put("create_highlight", isConnected).toString()
        )
        apiService.generateHighlight(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                message.set(
                    when {
                        // The body check comes first, so a failed answer shows the problem message
                        // even when connecting or removing succeeded in the user's eyes.
                        response.body() == null -> PROBLEM_MESSAGE
                        isConnected -> "Youtube account added successfully"
                        else -> "Account Removed"
                    }
                )
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                message.set(PROBLEM_MESSAGE)
            }
        })
    }

    /** Sends the happy reaction ("1") of the stream-end reaction dialog. */
    fun submitFeedback() {
        // Only the reaction is set; every other NPSRequest field keeps its default, unlike the sad
        // path, which adds the question, issues and platform.
        apiService.reportUserFeedback(NPSRequest(reaction = NPSDialog.REACTION_HAPPY)).enqueue(LogFailure("nps feedback"))
    }

    fun rateApp(rating: Int, feedback: String) {
        // The map gives the request the two keys rating and feedback, for example rating 4 with
        // feedback "Smooth".
        val body = hashMapOf<String, Any>("rating" to rating, "feedback" to feedback)
        apiService.rateApp(body).enqueue(LogFailure("app rating"))
    }

    /** Nothing on the screen waits for these answers; a failure is only logged. */
    private class LogFailure(private val what: String) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            // A 2xx answer is silent; any other code is logged with its number, for example "app
            // rating answered 500".
            if (!response.isSuccessful) Log.e(TAG, "$what answered ${response.code()}")
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Log.e(TAG, "$what failed", t)
        }
    }

    companion object {
        private const val TAG = "StreamEndViewModel"
        private const val PROBLEM_MESSAGE = "Problem in processing request. Try again"
    }
}
