package com.ellalia.android.model.login

import com.google.gson.annotations.SerializedName

/**
 * Answer of POST user/login/. A new user ("is_new") is asked for a user name before going on.
 */
data class LoginUserResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("user_name") val userName: String?,
    @SerializedName("profile_url") val profileUrl: String?,
    @SerializedName("cover_url") val coverUrl: String?,
    @get:JvmName("getIsNew") @SerializedName("is_new") val isNew: Boolean = false
)
