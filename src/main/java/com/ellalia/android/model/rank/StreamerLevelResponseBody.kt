/*
 * Wraps an optional LevelData read from the JSON field "data" and makes it parcelable. The parcel
 * holds a 1 or 0 presence flag, followed by the LevelData's own fields only when the flag is 1.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StreamerLevelResponseBody(
    @field:SerializedName("data")
    var data: LevelData?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.run {
            val hasLevelData = readInt() != 0
            // LevelData's creator reads from the same parcel, so its fields must come right after
            // the flag, as writeToParcel puts them.
            if (hasLevelData) LevelData.CREATOR.createFromParcel(this) else null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            data?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<StreamerLevelResponseBody> {
        override fun createFromParcel(parcel: Parcel): StreamerLevelResponseBody {
            return StreamerLevelResponseBody(parcel)
        }

        override fun newArray(size: Int): Array<StreamerLevelResponseBody?> {
            return arrayOfNulls(size)
        }
    }
}
