/*
 * Request body that ties one content id to a list of per-question answers.
 */
package com.ellalia.android.model.nps

import com.google.gson.annotations.SerializedName

data class NPSRequestBody (
    @SerializedName("content_id")
    val contentId : String?,
    @SerializedName("questions")
    val questions: List<NPSRequestQuestion> = listOf()
)
