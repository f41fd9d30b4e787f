/*
 * Adds a set of app, device, user, authorization and network headers to each outgoing HTTP request
 * and sends it down the OkHttp chain. Values are read at interception time, so a newly stored
 * token or username applies from the next request. A response outside the success range is closed
 * and the same request is sent once more.
 */
package com.ellalia.android.utils.network;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ellalia.android.app.RheoApplication;
import com.ellalia.android.utils.CommonUtils;
import com.ellalia.android.utils.Constants;
import com.ellalia.android.utils.SharedPrefsUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AppInterceptor implements Interceptor {

    private String sessionToken;
    private SharedPrefsUtils sharedPrefsUtils = new SharedPrefsUtils();

    private Context context;

    /**
     * Reads the stored auth token once at construction and keeps an empty string when none is
     * saved, so sessionToken is never null.
     */
    public AppInterceptor(Context context) {
        this.context = context;
        sessionToken = sharedPrefsUtils.getStringPreference(context, SharedPrefsUtils.AUTH_TOKEN);
        if (sessionToken == null) {
            sessionToken = "";
        }
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl originalHttpUrl = originalRequest.url();
        HttpUrl url = originalHttpUrl.newBuilder().build();
        // Tags Crashlytics reports with the current username on every request.
        FirebaseCrashlytics.getInstance().setUserId(CommonUtils.getUserName(context));
        Log.i(getClass().getSimpleName(), "intercept_url: " + originalHttpUrl.url().toString() + " and " + CommonUtils.getDeviceId(context));
        // This header set replaces the request's own headers when applied below, so any header an
        // endpoint declared is dropped; user_name uses addUnsafeNonAscii because a name may
        // contain non-ASCII characters. Authorization is empty without a stored token, otherwise
        // Bearer followed by it.
        Headers header = new Headers.Builder()
                .add(Constants.APP_NAME_KEY, Constants.APP_NAME)
                .add(Constants.DEVICE_ID, CommonUtils.getDeviceId(context))
                .add(Constants.CLIENT_ID, "YOUR_CLIENT_ID")
                .addUnsafeNonAscii("user_name", CommonUtils.getUserName(context))
                .add(Constants.CLIENT_SECRET, "YOUR_CLIENT_SECRET")
                .add(Constants.AUTHORIZATION, CommonUtils.getAuthToken(RheoApplication.getNonUiContext()) == null ? "" : "Bearer " + CommonUtils.getAuthToken(RheoApplication.getNonUiContext()))
                .add(Constants.VERSION_NAME, "1.0.0.34")
                .add(Constants.VERSION_CODE, Integer.toString(34))
                .add(Constants.CONNECTION_QUALITY, NetworkUtils.getNetworkGeneration(context))
                .add(Constants.NETWORK_TYPE, NetworkUtils.getNetworkType(context))
                .build();
        // Only header names are logged so the token and client secret stay out of the log
        Log.i(getClass().getSimpleName(), "intercept_url: " + originalHttpUrl.url().toString() + " and " + CommonUtils.getDeviceId(context) + " and " + header.names());
        Request.Builder builder = originalRequest.newBuilder().headers(header);
        Request newRequest = builder.build().newBuilder().url(url).build();
        Response response = chain.proceed(newRequest);
        // isSuccessful means a status from 200 to 299; anything else, such as a 401 or 500, takes
        // the retry path.
        if (response.isSuccessful()) {
            return response;
        } else {
            // Retry once; the failed response is released first
            response.close();
            // The second response is returned whatever its status, so a request is attempted at
            // most twice.
            return chain.proceed(newRequest);
        }
    }
}
