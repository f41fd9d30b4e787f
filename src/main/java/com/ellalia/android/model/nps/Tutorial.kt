/*
 * Parcelable pair of a serial number and a non-null link string.
 */
package com.ellalia.android.model.nps

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Tutorial (
    val serial: Int,
    val link: String
) : Parcelable
