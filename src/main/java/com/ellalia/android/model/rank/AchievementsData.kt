/*
 * A title and a value, both nullable strings, that Gson fills from JSON and that moves between
 * Android components as a Parcelable. The parcel constructor reads the two strings in the same
 * order that writeToParcel writes them, title first.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One row of a level's watch-hour or bonus table: what is achieved and what it earns.
 */
data class AchievementsData(
    @SerializedName("title") val title: String?,
    @SerializedName("value") val value: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR, because Android looks up that name when it rebuilds a
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<AchievementsData> {
        override fun createFromParcel(parcel: Parcel): AchievementsData {
            return AchievementsData(parcel)
        }

        override fun newArray(size: Int): Array<AchievementsData?> {
            return arrayOfNulls(size)
        }
    }
}
