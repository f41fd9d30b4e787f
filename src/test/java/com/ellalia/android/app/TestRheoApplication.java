package com.ellalia.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.ellalia.android.utils.helpers.grpc.ChatHelper;
import com.ellalia.android.utils.helpers.grpc.LivePreviewHelper;
import com.ellalia.android.utils.network.NetworkManager;
import com.ellalia.android.utils.segment.SegmentTracker;
import com.pedro.encoder.input.audio.VolumeManager;
import com.segment.analytics.Analytics;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;

import io.branch.referral.Branch;
import io.branch.referral.PrefHelper;

/**
 * The app under Robolectric (which takes a Test-prefixed Application of the same package): what a
 * device gives every installed app is given first, the INTERNET and network-state permissions and
 * an ANDROID_ID. As on a device, a launch starts with no singletons of an earlier launch (each test is
 * a new launch in the same JVM).
 */
public class TestRheoApplication extends RheoApplication {
    @Override
    public void onCreate() {
        // Branch's instance, settings and request queue too (not shut down: a request of the earlier launch
        // may still end with its own), and its lifecycle callbacks are registered on this application again;
        // the analytics client is made anew, for this launch's files
        ((List<?>) ReflectionHelpers.getStaticField(Analytics.class, "INSTANCES")).clear();
        Class<?>[] singletons = {NetworkManager.class, VolumeManager.class, ChatHelper.class, LivePreviewHelper.class, SegmentTracker.class, Branch.class, PrefHelper.class,
                ReflectionHelpers.loadClass(Branch.class.getClassLoader(), "io.branch.referral.ServerRequestQueue")};
        ReflectionHelpers.setStaticField(Branch.class, "isActivityLifeCycleCallbackRegistered_", false);
        for (Class<?> singleton : singletons) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        super.onCreate();
    }
}
