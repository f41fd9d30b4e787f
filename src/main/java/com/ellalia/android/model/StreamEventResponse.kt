/*
 * Carries one stream event parsed from JSON, each property bound by @SerializedName to its
 * snake_case key; all fields are nullable vars with defaults.
 */
package com.ellalia.android.model

import com.google.gson.annotations.SerializedName

/**
 * A key missing from the JSON keeps its default, so userId reads 0, not null, when user_id is
 * absent.
 */
data class StreamEventResponse(
    @SerializedName("post_id")
    var postId: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("target_url")
    var targetUrl: String? = null,
    @SerializedName("user_id")
    var userId: Int? = 0,
    @SerializedName("user_profile_url")
    var profilePic: String? = null,
    @SerializedName("user_name")
    var userName: String? = null,
    @SerializedName("channel_id")
    var channelId: String? = null,
    @SerializedName("requester_agora_token")
    var requesterAgoraToken: String? = null,
    @SerializedName("state")
    var state: String? = null
)
