/*
 * Retrofit callback that passes the body of a successful video-call response, which may be null,
 * to an optional lambda.
 */
package com.ellalia.android.services

import com.ellalia.android.data.VideoCallResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PerformCallActionCallback(private val callback: ((VideoCallResponse?) -> Unit)?) :
    Callback<VideoCallResponse> {

    override fun onResponse(
        call: Call<VideoCallResponse>,
        response: Response<VideoCallResponse>
    ) {
        if (response.isSuccessful) {
            callback?.invoke(response.body())
        }
    }

    override fun onFailure(
        call: Call<VideoCallResponse>,
        t: Throwable
    ) {
        // Failures are only logged, and unsuccessful HTTP statuses are dropped, so the lambda
        // never hears of either.
        t.printStackTrace()
    }
}
