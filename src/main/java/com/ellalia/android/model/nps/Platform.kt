/*
 * Parcelable platform entry read from NPSQuestionResponse, carrying id, display name, image URL
 * and link as nullable strings.
 */
package com.ellalia.android.model.nps

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Platform (
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("image")
    val imageUrl: String?,
    @SerializedName("link")
    val link: String?
) : Parcelable
