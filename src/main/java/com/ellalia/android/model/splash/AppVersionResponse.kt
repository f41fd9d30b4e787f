package com.ellalia.android.model.splash

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET common/v2/check-version/{version_code}/: whether a newer version exists and whether
 * this one is below the minimum still supported.
 */
data class AppVersionResponse(
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    @SerializedName("force_update") val forceUpdate: Boolean = false
)
