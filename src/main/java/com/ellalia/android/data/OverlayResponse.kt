/*
 * Carries a list of overlay results and the selected design id, with Gson mapping both from
 * snake_case JSON keys.
 */
package com.ellalia.android.data

import com.google.gson.annotations.SerializedName

data class OverlayResponse(
    @SerializedName("result")
    var result: List<OverlayResult>?,
    @SerializedName("selected_design_id")
    val selectedDesignId: String?
)
