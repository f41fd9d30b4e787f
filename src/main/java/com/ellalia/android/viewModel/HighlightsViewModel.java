/*
 * Fetches the highlights summary on each getHighlights call and maps the outcome onto two flags
 * and one LiveData. A network failure or a missing body or data sets the error flag. Data with no
 * last-created highlight sets the empty flag, and any other data is published. Every outcome
 * writes both flags, so error and empty are never true together.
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

public class HighlightsViewModel {

    ApiService apiService;
    public MutableLiveData<HighlightsObject> highlightsObjectMutableLiveData = new MutableLiveData<>();
    /**
     * Both flags start null, not false, until the first reply.
     */
    public ObservableField<Boolean> isErrorThrown = new ObservableField<>();
    public ObservableField<Boolean> noHighlightsAvailable = new ObservableField<>();

    public HighlightsViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public void getHighlights(){
        apiService.getHighlightsResponse().enqueue(new Callback<HighlightsRequestResponse>() {
            @Override
            public void onResponse(Call<HighlightsRequestResponse> call, Response<HighlightsRequestResponse> response) {
                if(response == null || response.body() == null || response.body().getData() == null) {
                    isErrorThrown.set(true);
                    noHighlightsAvailable.set(false);
                }else {
                    // A null or empty last-created highlight leaves the LiveData at its previous
                    // value rather than clearing it.
                    if (response.body().getData().getLastCreatedHighlight() == null || response.body().getData().getLastCreatedHighlight().isEmpty()){
                        noHighlightsAvailable.set(true);
                    } else {
                        highlightsObjectMutableLiveData.setValue(response.body().getData());
                        noHighlightsAvailable.set(false);
                    }
                    isErrorThrown.set(false);
                }
            }

            @Override
            public void onFailure(Call<HighlightsRequestResponse> call, Throwable t) {
                isErrorThrown.set(true);
                noHighlightsAvailable.set(false);
            }
        });
    }
}
