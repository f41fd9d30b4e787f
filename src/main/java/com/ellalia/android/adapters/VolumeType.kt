/*
 * Models the two adjustable audio sources, game sound and microphone, as singleton objects that
 * share one base. Each reads and writes its level through a VolumeManager obtained lazily on first
 * use from the application's non-UI context. The icon is worked out from the current level each
 * time it is read.
 */
package com.ellalia.android.adapters

import android.util.Log
import androidx.annotation.DrawableRes
import com.pedro.encoder.input.audio.VolumeManager
import com.ellalia.android.R
import com.ellalia.android.app.RheoApplication

sealed class VolumeType {

    companion object {

        /**
         * Builds a new list on each access, with Internal before Mic.
         */
        val defaultList: List<VolumeType>
            get() = listOf(Internal, Mic)

    }

    protected val volumeManager: VolumeManager by lazy {
        VolumeManager.getInstance(RheoApplication.getNonUiContext())
    }

    abstract val name: String

    @get:DrawableRes
    abstract val iconId: Int

    abstract var volume: Int

    object Mic : VolumeType() {

        override val name: String = "Mic Sound"
        private var lastVolume = 10
        override val iconId: Int
            get() {
                volume.let {
                    return when {
                        // Level 0 shows the mute icon and 1 to 9 the mid icon. Anything else, such
                        // as 10 or a negative value, shows max.
                        it == 0 -> R.drawable.avd_volume_mute
                        (1..9).contains(it) -> R.drawable.avd_volume_mid
                        else -> R.drawable.avd_volume_max
                    }
                }
            }

        override var volume: Int
            get() = volumeManager.microphoneVolume
            set(value) {
                // The getter reads from the manager, not from lastVolume, so the reported level is
                // whatever the manager stores.
                volumeManager.microphoneVolume = value
                lastVolume = value
                Log.i("VolumeType", "Mic: $value")
            }
    }

    object Internal : VolumeType() {

        override val name: String = "Game Sound"
        private var lastVolume = 5
        override val iconId: Int
            get() {
                when {
                    // Same thresholds as Mic, so volume 5 gives the mid icon.
                    volume == 0 -> R.drawable.avd_volume_mute
                    (1..9).contains(volume) -> R.drawable.avd_volume_mid
                    else -> R.drawable.avd_volume_max
                }.let {
                    return it
                }
            }

        override var volume: Int
            get() = volumeManager.internalVolume

            set(value) {
                volumeManager.internalVolume = value
                lastVolume = value
                Log.i("VolumeType", "Internal: $value")
            }

    }


}
