/*
 * Holds two bindable text fields, rtmUrl and rtmKey, which start null. The ApiService is stored,
 * but no request is made here.
 */
package com.ellalia.android.viewModel;

import androidx.databinding.ObservableField;

import com.ellalia.android.utils.network.ApiService;

public class ManualStreamViewModel {
private final String TAG = this.getClass().getSimpleName();

    public ObservableField<String> rtmUrl = new ObservableField<>();
    public ObservableField<String> rtmKey = new ObservableField<>();

    private ApiService apiService;

    public ManualStreamViewModel(ApiService apiService) {
        this.apiService = apiService;
    }
}
