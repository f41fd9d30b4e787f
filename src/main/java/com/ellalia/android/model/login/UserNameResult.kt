package com.ellalia.android.model.login

import com.google.gson.annotations.SerializedName

/**
 * Answer of POST user/me/check-username/: whether the name was free and is now the user's.
 */
data class UserNameResult(
    @SerializedName("is_user_created") val isUserCreated: Boolean = false,
    @SerializedName("user_name") val userName: String?
)
