/*
 * Holds a titled list of TargetData read from JSON and makes it parcelable. The parcel holds the
 * title, a 1 or 0 flag for whether the list exists, then the element count and each element's
 * fields in list order.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Target(
    @field:SerializedName("title")
    var title: String?,
    @field:SerializedName("data")
    var data: List<TargetData>? = emptyList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        title = parcel.readString(),
        data = parcel.run {
            val hasData = readInt() != 0
            if (hasData) {
                val targets = mutableListOf<TargetData>()
                // The range bound is read once before the loop, so the count comes ahead of the
                // elements; a count of 0 gives an empty list, not null.
                for (i in 0 until readInt()) {
                    targets.add(TargetData.CREATOR.createFromParcel(this))
                }
                targets
            } else null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            data?.let { list ->
                writeInt(1)
                writeInt(list.size)
                list.forEach { data -> data.writeToParcel(this, 0) }
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Target> {
        override fun createFromParcel(parcel: Parcel): Target {
            return Target(parcel)
        }

        override fun newArray(size: Int): Array<Target?> {
            return arrayOfNulls(size)
        }
    }
}
