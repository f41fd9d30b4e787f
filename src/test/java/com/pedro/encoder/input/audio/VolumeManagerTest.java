/*
 * Checks the microphone and game volume defaults of VolumeManager and that each setter writes the
 * new level straight to shared preferences.
 */
package com.pedro.encoder.input.audio;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pedro.encoder.utils.Constants;
import com.pedro.encoder.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VolumeManagerTest {

    /** The sound mix starts at mic 10 / game 5 (of 0..10) and keeps what the user sets across restarts. */
    @Test
    public void levelsStartAtDefaultsAndArePersisted() {
        Application app = RuntimeEnvironment.getApplication();
        VolumeManager volumes = VolumeManager.getInstance(app);
        // Read before any setter in this test, so these are the defaults when no level has been
        // stored.
        assertEquals(10, volumes.getMicrophoneVolume());
        assertEquals(5, volumes.getInternalVolume());

        volumes.setMicrophoneVolume(3);
        volumes.setInternalVolume(8);
        // The fallback of -1 is out of the 0..10 range, so matching 3 and 8 proves each level was
        // written under its Constants key.
        assertEquals(3, SharedPrefUtils.getIntegerPreference(app, Constants.MICROPHONE_VOLUME, -1));
        assertEquals(8, SharedPrefUtils.getIntegerPreference(app, Constants.INTERNAL_VOLUME, -1));
    }
}
