/*
 * Defines a fixed set of settings rows, each pairing a display title with a string-resource id
 * that serves as its preference key. Each row is a singleton object, so rows compare by identity
 * and a `when` over the sealed type can cover every case. defaultList gives the order in which the
 * rows are listed.
 */
package com.ellalia.android.adapters

import androidx.annotation.StringRes
import com.ellalia.android.R

sealed class SettingsPreferencesType {
    abstract val title: String

    @get:StringRes
    abstract val preferenceKey: Int

    object StreamPlatform : SettingsPreferencesType() {
        override val title: String
            get() = "Stream Platform"
        override val preferenceKey: Int
            get() = R.string.key_stream_platform
    }

    object AddCamera : SettingsPreferencesType() {
        override val title: String
            get() = "Add Camera"

        override val preferenceKey: Int
            get() = R.string.key_add_camera
    }

    object Resolution : SettingsPreferencesType() {
        override val title: String
            get() = "Resolution"

        override val preferenceKey: Int
            get() = R.string.key_resolution
    }

    object FPS : SettingsPreferencesType() {
        override val title: String
            get() = "FPS"

        override val preferenceKey: Int
            get() = R.string.key_fps
    }

    object Bitrate : SettingsPreferencesType() {
        override val title: String
            get() = "Bitrate"

        override val preferenceKey: Int
            get() = R.string.key_bitrate
    }

    object WidgetSize : SettingsPreferencesType() {
        override val title: String
            get() = "Widget size"

        override val preferenceKey: Int
            get() = R.string.key_widget_size

    }

    object Overlay : SettingsPreferencesType() {
        override val title: String
            get() = "Overlay"

        override val preferenceKey: Int
            get() = R.string.key_bitrate
    }

    companion object {
        /**
         * This is a getter, not a stored value, so each access builds a new list. The order here
         * puts Overlay second, which differs from the declaration order, and this order is what
         * callers receive.
         */
        val defaultList: List<SettingsPreferencesType>
            get() = listOf(
                StreamPlatform,
                Overlay,
                AddCamera,
                Resolution,
                FPS,
                Bitrate,
                WidgetSize
            )
    }
}
