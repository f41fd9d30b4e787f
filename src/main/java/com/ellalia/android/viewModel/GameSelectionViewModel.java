/*
 * Loads three things through the injected ApiService, each with one asynchronous Retrofit call
 * whose callback writes into a public field: the game list with its package names, whether video
 * calling may be enabled, and a user profile. The profile seeds the stored overlay design and,
 * when no overlay path is stored yet, downloads the default overlay image to a file. The three
 * loads share no state and can run in any order. The video-calling flag reads false until a
 * response carrying a value arrives.
 */
package com.ellalia.android.viewModel;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.data.UserPermissionsResponse;
import com.ellalia.android.model.profile.ProfileResult;
import com.ellalia.android.model.stream.GameDetails;
import com.ellalia.android.utils.AppUtilsKt;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.network.ApiService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameSelectionViewModel {
    public ObservableField<Boolean> isLoading =  new ObservableField<>();
    /**
     * Holds the game list from the last successful fetch. serverPackageNames is set just before
     * it, so an observer of this list can already read the matching package names.
     */
    public MutableLiveData<ArrayList<GameDetails>> gameResults = new MutableLiveData<>();
    public MutableLiveData<ArrayList<GameDetails>> finalGameResults = new MutableLiveData<>();
    public MutableLiveData<ArrayList<String>> serverPackageNames = new MutableLiveData<>();
    ApiService apiService;

    /**
     * Changed only by checkFeaturesEnabledPermission, and only when the server returns a non-null
     * flag. A failed or empty reply leaves the previous value.
     */
    public boolean isVideoCallingFeatureAllowed = false;

    public GameSelectionViewModel(ApiService apiService) {
        this.apiService = apiService;
    }
    public void setIsLoading(boolean isLoading){
        this.isLoading.set(isLoading);
    }

    public void loadGameDetails(){
        isLoading.set(true);
        apiService.getGameDetails().enqueue(new Callback<List<GameDetails>>() {
            @Override
            public void onResponse(Call<List<GameDetails>> call, Response<List<GameDetails>> response) {
                if (response.isSuccessful()) {
                    ArrayList<GameDetails> gameList = new ArrayList<>(response.body());
                    ArrayList<String> packageNames = new ArrayList<>();
                    // Names are collected in the same order as the games, so index i in both lists
                    // is the same game. A game without a package name adds a null entry.
                    for(GameDetails g : gameList){
                        packageNames.add(g.getPackageName());
                    }
                    serverPackageNames.setValue(packageNames);
                    gameResults.setValue(gameList);
                }
            }

            @Override
            public void onFailure(Call<List<GameDetails>> call, Throwable t) {
                // Only logs. No LiveData is updated, so observers keep whatever list they had.
                Log.e(getClass().getSimpleName(),"failed to get games");
            }
        });
    }

    public void checkFeaturesEnabledPermission(){
        apiService.checkFeaturesEnablePermission().enqueue(new Callback<UserPermissionsResponse>() {
            @Override
            public void onResponse(Call<UserPermissionsResponse> call, Response<UserPermissionsResponse> response) {
                // The body and the Boolean are both checked before unboxing, because assigning a
                // null Boolean to the primitive field would throw.
                if(response.body() != null && response.body().getCanEnableVideoCalling() != null) {
                    isVideoCallingFeatureAllowed = response.body().getCanEnableVideoCalling();
                }
            }

            @Override
            public void onFailure(Call<UserPermissionsResponse> call, Throwable t) {
                Log.i(GameSelectionViewModel.class.getCanonicalName(), String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    /**
     * A null or empty name sends no request.
     */
    public void loadUser(String userName){
        if(userName == null || userName.isEmpty())
            return;

        apiService.loadUserProfile(userName).enqueue(new Callback<ProfileResult>() {
            @Override
            public void onResponse(Call<ProfileResult> call, Response<ProfileResult> response) {
                if(response != null && response.body() != null) {
                    // The profile's design id is written only when nothing is stored yet, so an
                    // existing choice is not replaced by the server's selection.
                    String overlayDesign = CommonUtils.getOverlayDesign(RheoApplication.getNonUiContext());
                    if(overlayDesign == null || overlayDesign.isEmpty()){
                        CommonUtils.setOverlayDesign(RheoApplication.getNonUiContext(),response.body().getSelectedDesignId());
                    }

                    String overlayImagePath = CommonUtils.getOverlayUrl(RheoApplication.getNonUiContext());
                    // Only a null stored path starts the download, whereas the design check above
                    // also treats an empty value as missing.
                    if(overlayImagePath == null){
                        // Glide loads the default design URL as a Bitmap with no view target.
                        // submit() starts the load, and the listener does the work once the image
                        // is ready.
                        Glide.with(RheoApplication.getNonUiContext())
                                .asBitmap()
                                .load(response.body().getDefaultDesignUrl())
                                .addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        // Returning false lets Glide handle the failure as usual.
                                        // Nothing is stored, so the path stays null and a later
                                        // loadUser tries again.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // The bitmap is written as a PNG named after the current
                                        // time in milliseconds, e.g. 1234_overlay.png, so each
                                        // download gets its own file.
                                        File imageFile = AppUtilsKt.INSTANCE.getFileFromBitmap(resource,
                                                System.currentTimeMillis()+"_overlay.png", Bitmap.CompressFormat.PNG);
                                        // The path is saved only if a file was actually produced,
                                        // so a failed write leaves the overlay path unset.
                                        if(imageFile != null && imageFile.exists()){
                                            Log.i("##testt",imageFile.getAbsolutePath() +" --> ");
                                            CommonUtils.setOverlayImage(RheoApplication.getNonUiContext(),imageFile.getAbsolutePath());
                                        }
                                        return false;
                                    }
                                }).submit();
                    }


                }
            }
            @Override
            public void onFailure(Call<ProfileResult> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
