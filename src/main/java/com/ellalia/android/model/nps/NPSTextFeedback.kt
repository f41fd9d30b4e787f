/*
 * Pairs an option id with the free text entered for it.
 */
package com.ellalia.android.model.nps

import com.google.gson.annotations.SerializedName

data class NPSTextFeedback (
    @SerializedName("option_id")
    val optionId: String?,
    @SerializedName("text")
    val text: String?
)
