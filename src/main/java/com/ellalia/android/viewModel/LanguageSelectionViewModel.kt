/*
 * Loads the tutorial language list through the injected ApiService and exposes it as LiveData.
 * Callers set onError, call fetchLanguage, then observe languageMutableLiveData for the result.
 */
package com.ellalia.android.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ellalia.android.data.LanguageResponse
import com.ellalia.android.model.nps.LanguageObject
import com.ellalia.android.utils.network.ApiService

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanguageSelectionViewModel(private val apiService: ApiService): ViewModel() {

    var languageMutableLiveData: MutableLiveData<List<LanguageObject>> = MutableLiveData()
    var onError: ((errorMessage: String?) -> Unit)? = null

    fun fetchLanguage() {
        apiService.fetchLanguage().enqueue(object : Callback<LanguageResponse?> {
            override fun onResponse(call: Call<LanguageResponse?>, response: Response<LanguageResponse?>) {
                if (response.isSuccessful) {
                    // setValue works here because Retrofit calls back on the Android main thread
                    // by default; a missing body publishes null rather than an empty list.
                    languageMutableLiveData.value = response.body()?.tutorials
                } else {
                    // Failures reach the caller only if onError is set; otherwise they are
                    // dropped.
                    onError?.invoke(response.errorBody()?.string() ?: "Something went Wrong")
                }
            }
            override fun onFailure(call: Call<LanguageResponse?>, t: Throwable) {
                t.printStackTrace()
                onError?.invoke(t.message)
            }
        })
    }
}
