package com.ellalia.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

/**
 * The app under Robolectric (which takes a Test-prefixed Application of the same package): what a
 * device gives every installed app is given first, the INTERNET and network-state permissions and
 * an ANDROID_ID.
 */
public class TestRheoApplication extends RheoApplication {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        super.onCreate();
    }
}
