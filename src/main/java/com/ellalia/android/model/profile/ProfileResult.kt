/*
 * Holds profile data mapped from JSON by Gson; paymentModel defaults to zero, and both design
 * fields may be null.
 */
package com.ellalia.android.model.profile

import com.google.gson.annotations.SerializedName

data class ProfileResult(
    @SerializedName("payment_model") val paymentModel: Int = 0,
    @SerializedName("level") val level: String,
    @SerializedName("default_design_url") val defaultDesignUrl: String?,
    @SerializedName("selected_design_id") val selectedDesignId: String?
)
