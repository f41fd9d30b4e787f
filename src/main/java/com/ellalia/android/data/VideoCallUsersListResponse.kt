package com.ellalia.android.data

import com.ellalia.android.model.StreamEventResponse
import com.google.gson.annotations.SerializedName

/**
 * A page of the co-host call requests of a post.
 */
data class VideoCallUsersListResponse(
    @SerializedName("data") val data: VideoCallUsersList?
) {
    data class VideoCallUsersList(
        @SerializedName("next") val next: String?,
        @SerializedName("event_list") val eventList: List<StreamEventResponse>?
    )
}
