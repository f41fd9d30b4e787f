/*
 * Holds a streamer's level list with its current level, state, definition and warning flag, mapped
 * from JSON by Gson and passable through an Android Parcel. writeToParcel writes a count and then
 * each StreamerLevel, then the three strings, then the flag as an int, and the Parcel constructor
 * reads them back in that same order.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LevelData(
    @SerializedName("current_level_data") var levelData: List<StreamerLevel> = listOf(),
    @SerializedName("current_level") var currentLevel: String?,
    @SerializedName("state") var state: String?,
    @SerializedName("definition") var definition: String?,
    @SerializedName("show_warning") var isShowWarning: Boolean = false
) : Parcelable {
    /**
     * Argument order must match the write order in writeToParcel, or the strings and flag would be
     * read from the wrong slots.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<StreamerLevel>().apply {
            // A stored count of 0 gives an empty list and moves straight on to the strings.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(StreamerLevel.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(levelData.size)
        levelData.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(currentLevel)
        parcel.writeString(state)
        parcel.writeString(definition)
        // The flag is stored as an int, with 1 for true and 0 for false.
        parcel.writeInt(if(isShowWarning) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LevelData> {
        override fun createFromParcel(parcel: Parcel): LevelData {
            return LevelData(parcel)
        }

        override fun newArray(size: Int): Array<LevelData?> {
            return arrayOfNulls(size)
        }
    }
}
