package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

/**
 * Answer of GET item/posts/manage-call/: the state the call request is in after the action.
 */
data class VideoCallResponse(
    @SerializedName("state") val state: String?
)
