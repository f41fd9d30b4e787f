package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

/**
 * Body of POST user/me/set-notification-token/.
 */
data class FcmTokenWrapper(
    @SerializedName("token") val token: String?
)
