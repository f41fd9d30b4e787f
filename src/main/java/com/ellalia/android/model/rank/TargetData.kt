/*
 * Holds a goal's type string and two doubles, filled by Gson and passed between components as a
 * Parcelable. writeToParcel writes type, targetValue and then achievedValue, and the parcel
 * constructor reads them in that order; if one order were changed without the other, the two
 * doubles would swap.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One measured goal of a level: its kind ("followers", "days", "hours", "time"), the value to reach
 * and the value reached so far.
 */
data class TargetData(
    @field:SerializedName("type")
    var type: String?,
    @field:SerializedName("target_value")
    var targetValue: Double = 0.0,
    @field:SerializedName("achieved_value")
    var achievedValue: Double = 0.0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeDouble(targetValue)
        parcel.writeDouble(achievedValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TargetData> {
        override fun createFromParcel(parcel: Parcel): TargetData {
            return TargetData(parcel)
        }

        override fun newArray(size: Int): Array<TargetData?> {
            return arrayOfNulls(size)
        }
    }
}
