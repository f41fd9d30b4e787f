package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

/**
 * A post, as GET v2/content/posts/{post_id} answers it.
 */
data class Result(
    @SerializedName("id") val id: String?,
    @SerializedName("title") val title: String?
)
