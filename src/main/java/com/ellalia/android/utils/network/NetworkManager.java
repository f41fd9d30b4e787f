package com.ellalia.android.utils.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ellalia.android.R;
import com.ellalia.android.app.RheoApplication;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's REST client: Retrofit with Gson over OkHttp, every request carrying AppInterceptor's
 * headers. The backend's address is the setting R.string.base_url.
 */
public class NetworkManager {

    private static NetworkManager instance;

    private final ApiService apiService;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager(RheoApplication.getNonUiContext());
        }
        return instance;
    }

    private NetworkManager(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AppInterceptor(context))
                .build();
        apiService = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.base_url))
                .client(client)
                // Answers are handled on the main thread, as view models and screens expect.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }
}
