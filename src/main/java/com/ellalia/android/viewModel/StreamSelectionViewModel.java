/*
 * Fetches the user's highlights and publishes the data only when its last created highlight is
 * present and not empty. Every other outcome sets isErrorThrown to true, so the screen can pick
 * between the highlight view and an error state from one flag.
 */
package com.ellalia.android.viewModel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.ellalia.android.data.HighlightsObject;
import com.ellalia.android.data.HighlightsRequestResponse;
import com.ellalia.android.utils.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StreamSelectionViewModel {
    public MutableLiveData<HighlightsObject> highlightsObjectMutableLiveData = new MutableLiveData<>();
    /**
     * Null until the first reply arrives. It becomes false only when data is published, and true
     * for a null response, body or data, an empty or absent last highlight, or a network failure.
     */
    public ObservableField<Boolean> isErrorThrown = new ObservableField<>();
    ApiService apiService;

    public StreamSelectionViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public void getHighlights() {
        apiService.getHighlightsResponse().enqueue(new Callback<HighlightsRequestResponse>() {
            @Override
            public void onResponse(Call<HighlightsRequestResponse> call, Response<HighlightsRequestResponse> response) {
                if (response != null) {
                    if (response.body() != null) {
                        if (response.body().getData() != null) {
                            // The data counts as usable only when getLastCreatedHighlight is
                            // neither null nor empty.
                            if (response.body().getData().getLastCreatedHighlight() != null && !response.body().getData().getLastCreatedHighlight().isEmpty()) {
                                // On every error path this value is not touched, so observers keep
                                // the last good highlights.
                                highlightsObjectMutableLiveData.setValue(response.body().getData());
                                isErrorThrown.set(false);
                            } else {
                                isErrorThrown.set(true);
                            }
                        } else {
                            isErrorThrown.set(true);
                        }

                    } else {
                        isErrorThrown.set(true);
                    }
                } else {
                    isErrorThrown.set(true);
                }
            }

            @Override
            public void onFailure(Call<HighlightsRequestResponse> call, Throwable t) {
                // Covers transport failures such as no connection, as opposed to replies that
                // arrive but lack data.
                isErrorThrown.set(true);
            }
        });

    }
}
