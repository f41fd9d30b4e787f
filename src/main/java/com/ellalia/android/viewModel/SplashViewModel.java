/*
 * Asks the server once, at construction, whether the installed version code is still supported,
 * and publishes the verdict through checkVersionStatus. Separately, on request, it stores the
 * server's list of analytics event names in shared preferences. Both are Retrofit enqueues whose
 * callbacks set LiveData with setValue, so those callbacks must arrive on the main thread.
 */
package com.ellalia.android.viewModel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.MutableLiveData;

import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.data.AnalyticsEventsResponse;
import com.ellalia.android.model.splash.AppVersionResponse;
import com.ellalia.android.utils.SharedPrefsUtils;
import com.ellalia.android.utils.VersionStatus;
import com.ellalia.android.utils.network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The version check starts with the view model and always ends in one status: the server's answer,
 * or VALID_VERSION when it cannot be had, so only the server can block the app.
 */
public class SplashViewModel {
    /**
     * Has no value until the version call answers, and then gets exactly one status, because
     * checkVersion is private and runs only from the constructor.
     */
    public final MutableLiveData<VersionStatus> checkVersionStatus = new MutableLiveData<>();
    private final ApiService apiService;

    public SplashViewModel(ApiService apiService) {
        this.apiService = apiService;
        // Building the view model is what starts the check. An observer that attaches later still
        // receives the status, since LiveData hands new observers its latest value.
        checkVersion();
    }

    private void checkVersion() {
        apiService.checkSupportedAppVersion(getVersionCode()).enqueue(new Callback<AppVersionResponse>() {
            @Override
            public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
                // A non-2xx answer and a missing body both become null here, which falls through
                // to VALID_VERSION.
                AppVersionResponse version = response.isSuccessful() ? response.body() : null;
                // Force update is tested before updateAvailable, so a response with both flags set
                // yields UPDATE_FORCE.
                if (version != null && version.getForceUpdate()) {
                    checkVersionStatus.setValue(VersionStatus.UPDATE_FORCE);
                } else if (version != null && version.getUpdateAvailable()) {
                    checkVersionStatus.setValue(VersionStatus.UPDATE);
                } else {
                    checkVersionStatus.setValue(VersionStatus.VALID_VERSION);
                }
            }

            @Override
            public void onFailure(Call<AppVersionResponse> call, Throwable t) {
                checkVersionStatus.setValue(VersionStatus.VALID_VERSION);
            }
        });
    }

    /**
     * Reads this package's version code as a long and sends it as a decimal string, for example
     * 1042 becomes "1042".
     */
    private static String getVersionCode() {
        Context context = RheoApplication.getNonUiContext();
        try {
            return String.valueOf(PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is rethrown unchecked, so the constructor fails instead of
            // sending a check without a code.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps the names of the events the server lists for this user, comma-separated, under
     * "analytics_events". A failed request keeps the names stored before.
     */
    public void getAnalyticsEventsList() {
        apiService.getAnalyticsEventsList().enqueue(new Callback<AnalyticsEventsResponse>() {
            @Override
            public void onResponse(Call<AnalyticsEventsResponse> call, Response<AnalyticsEventsResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The event names are joined with commas, for example a list of login and
                    // stream_start is stored as "login,stream_start".
                    new SharedPrefsUtils().setStringPreference(RheoApplication.getNonUiContext(), "analytics_events",
                            TextUtils.join(",", response.body().getEvents()));
                }
            }

            @Override
            public void onFailure(Call<AnalyticsEventsResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
