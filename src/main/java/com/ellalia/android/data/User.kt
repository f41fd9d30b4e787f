/*
 * A user as Gson reads it, passable between Android components as a Parcelable.
 */
package com.ellalia.android.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class User(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("username") val userName: String?
) : Parcelable
