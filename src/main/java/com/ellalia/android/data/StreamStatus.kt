/*
 * Holds stream statistics that Gson reads from snake_case JSON keys; every field is a nullable
 * String, even the numeric-looking ones.
 */
package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

data class StreamStatus (
    @SerializedName("post_id")
    val postId: String?,
    @SerializedName("stream_hours")
    val streamHours: String?,
    @SerializedName("watch_time")
    val watchTime: String?,
    @SerializedName("followers_delta")
    val followersDelta: String?
)
