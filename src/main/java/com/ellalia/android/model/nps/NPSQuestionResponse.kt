/*
 * Gson-mapped holder for the JSON "results" and "platforms" arrays.
 */
package com.ellalia.android.model.nps

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, so the object can travel in an Intent or Bundle.
 */
@Parcelize
data class NPSQuestionResponse (
    @SerializedName("results")
    val results: List<NPSQuestion> = listOf(),
    @SerializedName("platforms")
    val platforms: List<Platform>? = listOf()
) : Parcelable
