package com.ellalia.android.viewModel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ellalia.android.model.nps.NPSQuestion
import com.ellalia.android.model.nps.NPSQuestionResponse
import com.ellalia.android.model.nps.NPSRequest
import com.ellalia.android.model.nps.Platform
import com.ellalia.android.ui.NPSDialog
import com.ellalia.android.utils.Status
import com.ellalia.android.utils.network.ApiService
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The feedback form opened after a sad reaction: loads the question with its options and the
 * contact platforms, and sends what the user picked.
 */
class FeedbackViewModel(private val apiService: ApiService) : ViewModel() {
    val loadingStatus = ObservableField<Status>()
    var feedback: String? = null
    var platform: Platform? = null
    var questionId: String? = null
    val issues = mutableListOf<Pair<String?, String?>>()
    val npsQuestionMutableLiveData = MutableLiveData<NPSQuestion>()
    val platforms = MutableLiveData<List<Platform>>()

    /**
     * Shows the first question meant for a negative reaction, else the first question. A response
     * without any question counts as an error.
     */
    fun loadNPSQuestion() {
        loadingStatus.set(Status.LOADING)
        apiService.loadNPSQuestion().enqueue(object : Callback<NPSQuestionResponse> {
            override fun onResponse(call: Call<NPSQuestionResponse>, response: Response<NPSQuestionResponse>) {
                val results = response.body()?.results.orEmpty()
                val question = results.firstOrNull { it.polarity.equals("negative", true) } ?: results.firstOrNull()
                if (!response.isSuccessful || question == null) {
                    loadingStatus.set(Status.ERROR)
                    return
                }
                npsQuestionMutableLiveData.value = question
                platforms.value = response.body()?.platforms.orEmpty()
                loadingStatus.set(Status.SUCCESS)
            }

            override fun onFailure(call: Call<NPSQuestionResponse>, t: Throwable) {
                loadingStatus.set(Status.ERROR)
            }
        })
    }

    /**
     * EMPTY when neither an issue nor a platform is picked; otherwise sends the sad reaction with
     * the picks and reports SUCCESS or ERROR.
     */
    fun onVerify(callback: (Status) -> Unit) {
        if (issues.isEmpty() && platform == null) {
            callback(Status.EMPTY)
            return
        }
        val request = NPSRequest(NPSDialog.REACTION_SAD, questionId, issues.mapNotNull { it.first }, platform?.id, feedback)
        apiService.reportUserFeedback(request).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                callback(if (response.isSuccessful) Status.SUCCESS else Status.ERROR)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                callback(Status.ERROR)
            }
        })
    }
}
