package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

/**
 * One chat message of a live post: from the comments page of the backend, or built from a message
 * that arrives over the chat connection (which has no id).
 */
data class CommentChat(
    @SerializedName("id") val id: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("sender") val sender: String?,
    @SerializedName("profile_pic") val profilePic: String?
)
