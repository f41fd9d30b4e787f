/*
 * Gson-serialized reaction to one question, with platform, selected issues and free-text feedback.
 */
package com.ellalia.android.model.nps

import com.google.gson.annotations.SerializedName

/**
 * The optionsIds property is written under the JSON key "issues", not "options_ids".
 */
data class NPSRequest(
    @SerializedName("reaction")
    val reaction: String? = null,
    @SerializedName("question_id")
    val questionId: String? = null,
    @SerializedName("issues")
    val optionsIds: List<String>? = arrayListOf(),
    @SerializedName("platform")
    val platformId: String? = null,
    @SerializedName("feedback_text")
    val feedback: String? = null
)
