/*
 * Keeps one process-wide pair of volume levels, microphone and internal, loaded from the default
 * shared preferences when the first instance is built and written back on every set. getInstance
 * uses double-checked locking on the volatile instance. Only the context passed on that first call
 * is kept, and it is held weakly; later contexts are ignored. The getters return the in-memory
 * values without rereading storage.
 */
package com.pedro.encoder.input.audio;

import android.content.Context;
import android.util.Log;

import com.pedro.encoder.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

import static com.pedro.encoder.utils.Constants.INTERNAL_VOLUME;
import static com.pedro.encoder.utils.Constants.MICROPHONE_VOLUME;

public class VolumeManager {
  private static volatile VolumeManager ourInstance;
  /**
   * Held weakly so the singleton does not keep the context alive. Once the context is collected,
   * the setters still update memory, but SharedPrefUtils skips the write and returns false.
   */
  private static WeakReference<Context> contextWeakReference;
  private int microphoneVolume;
  private int internalVolume;

  public static VolumeManager getInstance(Context context) {
    if (ourInstance == null) {
      synchronized (VolumeManager.class) {
        if (ourInstance == null) {
          Log.e(VolumeManager.class.getSimpleName(), "VolumeManager: context " + (context == null));
          contextWeakReference = new WeakReference<>(context);
          ourInstance = new VolumeManager();
        }
      }
    }
    return ourInstance;
  }

  private VolumeManager() {
    // Falls back to 10 and 5 (of 0..10) when nothing is stored or the context has already been collected.
    microphoneVolume = SharedPrefUtils.getIntegerPreference(contextWeakReference.get(), MICROPHONE_VOLUME, 10);
    internalVolume = SharedPrefUtils.getIntegerPreference(contextWeakReference.get(), INTERNAL_VOLUME, 5);
    Log.i(VolumeManager.class.getSimpleName(), "VolumeManager: context " + (contextWeakReference.get() == null)
            + " and " + microphoneVolume + " and " + internalVolume);
  }

  public int getMicrophoneVolume() {
    return microphoneVolume;
  }

  public void setMicrophoneVolume(int microphoneVolume) {
    this.microphoneVolume = microphoneVolume;
    SharedPrefUtils.setIntegerPreference(contextWeakReference.get(), MICROPHONE_VOLUME, microphoneVolume);
  }

  public int getInternalVolume() {
    return internalVolume;
  }

  public void setInternalVolume(int internalVolume) {
    this.internalVolume = internalVolume;
    SharedPrefUtils.setIntegerPreference(contextWeakReference.get(), INTERNAL_VOLUME, internalVolume);
  }
}
