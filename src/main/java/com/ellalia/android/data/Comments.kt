package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

/**
 * A page of a post's chat. next is the URL of the following page, null on the last one.
 */
data class Comments(
    @SerializedName("next") val next: String?,
    @SerializedName("results") val results: List<CommentChat>?
)
