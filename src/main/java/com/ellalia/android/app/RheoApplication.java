package com.ellalia.android.app;

import android.app.Application;
import android.content.Context;

import com.ellalia.android.R;
import com.google.firebase.FirebaseApp;

import io.branch.referral.Branch;

/**
 * The app's Application: sets up Firebase (Crashlytics) and Branch at start, and gives code that
 * has no Activity or Service at hand the application context.
 */
public class RheoApplication extends Application {

    private static RheoApplication instance;

    /**
     * The application context; null only before the app has started.
     */
    public static Context getNonUiContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        Branch.setAPIUrl(getString(R.string.branch_api_url));
        Branch.getAutoInstance(this);
    }
}
