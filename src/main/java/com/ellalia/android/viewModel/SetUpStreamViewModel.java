/*
 * Holds the state for the stream setup screen. loadGameDetails fetches the game list and publishes
 * it along with a parallel list of each game's package name. setStreamSettingString formats the
 * chosen resolution, fps and bitrate into a two-line summary. Most of the other observable fields
 * are not written in this class and are left for callers to set.
 */
package com.ellalia.android.viewModel;

import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.utils.network.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetUpStreamViewModel {
    private final String TAG = getClass().getSimpleName();
    public MutableLiveData<ArrayList<GameDetails>> gameResults = new MutableLiveData<>();
    public MutableLiveData<ArrayList<GameDetails>> finalGameResults = new MutableLiveData<>();
    public MutableLiveData<ArrayList<String>> serverPackageNames = new MutableLiveData<>();
    public ObservableField<String> rtmpUrl = new ObservableField<>();
    public ObservableField<String> rtmpKey = new ObservableField<>();
    public ObservableField<Boolean> showOpenInRheoAppButton = new ObservableField<>();
    public ObservableField<String> platform = new ObservableField<>();
    public ObservableField<Boolean> showRtmpUrl = new ObservableField<>();
    public ObservableField<Boolean> previewVisible = new ObservableField<>(false);
    /**
     * Starts with no value (null), unlike previewVisible, which starts as false. loadGameDetails
     * sets it to true.
     */
    public ObservableField<Boolean> isLoading = new ObservableField<>();
    public ObservableField<Boolean> showStreamOffLayout = new ObservableField<>();
    public ObservableField<String> streamSettingString = new ObservableField<>();

    private ApiService apiService;

    public SetUpStreamViewModel(ApiService apiService) {
        this.apiService = apiService;

    }

    public void setShowStreamOffLayout(boolean result) {
        showStreamOffLayout.set(result);
    }

    public void loadGameDetails() {
        isLoading.set(true);
        apiService.getGameDetails().enqueue(new Callback<List<GameDetails>>() {
            @Override
            public void onResponse(Call<List<GameDetails>> call, Response<List<GameDetails>> gamesResponse) {
                if (gamesResponse.isSuccessful()) {
                    ArrayList<GameDetails> gameList = new ArrayList<>(gamesResponse.body());
                    ArrayList<String> packageNames = new ArrayList<>();
                    // Adds one entry per game, in the same order, so index i in serverPackageNames
                    // belongs to index i in gameResults. A game with no package name adds a null
                    // entry, which keeps the two lists aligned.
                    for (GameDetails game : gameList) {
                        packageNames.add(game.getPackageName());
                    }
                    // The package list is published before gameResults, so an observer of
                    // gameResults already sees the matching package names.
                    serverPackageNames.setValue(packageNames);
                    gameResults.setValue(gameList);

                }
            }

            @Override
            public void onFailure(Call<List<GameDetails>> call, Throwable t) {
                // Only logs. Both lists keep their previous values.
                Log.e(getClass().getSimpleName(), "failed to get games");
            }

        });

    }

    /**
     * The fps comes before the bitrate even though the parameters are in the other order. For
     * example, ("720p", "1 MBPS", "30") gives "720p\n30,1 MBPS". A null argument appears as the
     * text "null".
     */
    public void setStreamSettingString(String resolution, String bitrate, String fps) {
        streamSettingString.set(resolution + "\n" + fps + "," + bitrate);
    }

}
