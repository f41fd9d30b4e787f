package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET user/me/check-feature-enable-permission/. Null when the backend does not say.
 */
data class UserPermissionsResponse(
    @SerializedName("can_enable_video_calling") val canEnableVideoCalling: Boolean?
)
