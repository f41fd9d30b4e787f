/*
 * Submits an NPS report through ApiService and publishes its progress in reportApiState: Loading
 * when the call starts, then Success or Error once Retrofit answers.
 */
package com.ellalia.android.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ellalia.android.model.nps.NPSRequestBody
import com.ellalia.android.utils.network.ApiService

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NPSDialogViewModel(private val apiService: ApiService): ViewModel() {

    val reportApiState = MutableLiveData<APIState>()

    sealed class APIState {
        object Success: APIState()
        object Loading: APIState()
        data class Error(val message: String?): APIState()
    }

    fun reportNPS(requestBody: NPSRequestBody) {
        // Loading is set before enqueueing, so observers see it before any result.
        reportApiState.value = APIState.Loading
        apiService.reportStreamingIssue(requestBody).enqueue(object :Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    reportApiState.value = APIState.Success
                } else {
                    // Error carries the HTTP status message, not the error body.
                    reportApiState.value = APIState.Error(response.message())
                }
            }
            override fun onFailure(call: Call<ResponseBody>, t: Throwable?) {
                // The Throwable or its message may be null, so Error can hold null.
                reportApiState.value = APIState.Error(t?.message)
            }
        })
    }
}
