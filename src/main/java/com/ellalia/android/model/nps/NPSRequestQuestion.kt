/*
 * One question's answer inside NPSRequestBody: the selected option ids plus text entries keyed by
 * option.
 */
package com.ellalia.android.model.nps

import com.google.gson.annotations.SerializedName

data class NPSRequestQuestion (
    @SerializedName("options_ids")
    val optionsIds: List<String> = listOf(),
    @SerializedName("question_id")
    val question_id: String?,
    @SerializedName("text_feedback")
    val npsTextFeedback: List<NPSTextFeedback> = listOf()
)
