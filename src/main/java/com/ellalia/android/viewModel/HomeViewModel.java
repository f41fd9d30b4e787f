/*
 * Holds the bindable state of the home streaming screen: user identity, the stream-settings
 * caption, and flags for live state, a live timer, reconnect and stream end. Only the caption is
 * built here, and every other field is set from outside.
 */
package com.ellalia.android.viewModel;

import androidx.databinding.ObservableField;

import com.ellalia.android.utils.network.ApiService;

public class HomeViewModel {
    private final String TAG = this.getClass().getSimpleName();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> profileUrl = new ObservableField<>();
    public ObservableField<String> streamSettingString = new ObservableField<>();
    public ObservableField<Boolean> isLive = new ObservableField<>(false);
    public ObservableField<Boolean> showLiveTimer = new ObservableField<>(false);
    /**
     * Holds text, not a number. It starts at "3" until something outside sets a new value.
     */
    public ObservableField<String> timerInLiveSec = new ObservableField<>("3");
    public ObservableField<Boolean> streamingOnRheo = new ObservableField<>(false);
    public ObservableField<Boolean> enableReconnect = new ObservableField<>(false);
    public ObservableField<Boolean> streamEnded = new ObservableField<>(false);

    private ApiService apiService;

    public HomeViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * fps comes before the bitrate: ("720p", "1 MBPS", "30") gives "720p\n30,1 MBPS".
     */
    public void setStreamSettingString(String resolution,String bitrate,String fps){
        streamSettingString.set(resolution+"\n"+fps+","+bitrate);
    }
}
