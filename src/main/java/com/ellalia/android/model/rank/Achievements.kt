/*
 * Holds one level's achievement list, mapped from JSON by Gson and passable through an Android
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances from that stream.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Achievements(
    @SerializedName("level") val level: String,
    @SerializedName("wh_level") val currentWatchHour: String? = null,
    @SerializedName("data") val data: List<AchievementsData>
) : Parcelable {
    /**
     * The level string is read with !!, so a null in that slot throws here, while currentWatchHour
     * may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        arrayListOf<AchievementsData>().apply {
            // The leading count decides how many nested records are read, so a stored 3 reads
            // three AchievementsData entries.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(AchievementsData.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(level)
        parcel.writeString(currentWatchHour)
        // The size goes before the items so the reading constructor knows when to stop.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Achievements> {
        override fun createFromParcel(parcel: Parcel): Achievements {
            return Achievements(parcel)
        }

        override fun newArray(size: Int): Array<Achievements?> {
            return arrayOfNulls(size)
        }
    }
}
