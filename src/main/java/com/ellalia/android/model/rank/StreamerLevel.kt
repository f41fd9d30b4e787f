/*
 * Holds one level's name with its target and criteria lists, filled by Gson and passed between
 * screens as a Parcelable. levelType is computed from the name on each read, so it follows later
 * changes to the var level and is null when level is null. writeToParcel writes the name and then
 * the two lists, and the parcel constructor reads them back in that same order.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The targets and criteria of one level. The level comes as its name ("Bronze", ...), as Gson
 * cannot build the sealed LevelType.
 */
data class StreamerLevel(
    @field:SerializedName("level")
    var level: String?,
    @field:SerializedName("targets")
    var targets: List<Target>? = emptyList(),
    @field:SerializedName("criteria")
    var criteria: List<Target>? = emptyList()
) : Parcelable {
    val levelType: LevelType?
        get() = level?.let { LevelType.getLevelType(it) }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createTypedArrayList(Target.CREATOR),
        parcel.createTypedArrayList(Target.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(level)
        parcel.writeTypedList(targets)
        parcel.writeTypedList(criteria)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StreamerLevel> {
        override fun createFromParcel(parcel: Parcel): StreamerLevel {
            return StreamerLevel(parcel)
        }

        override fun newArray(size: Int): Array<StreamerLevel?> {
            return arrayOfNulls(size)
        }
    }
}
