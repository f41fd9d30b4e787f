/*
 * Makes an option, with its id, label, order and mutable checked state, Parcelable; writeToParcel
 * and the Parcel constructor use the same field order.
 */
package com.ellalia.android.model.nps

import android.os.Parcel
import android.os.Parcelable

data class NPSOption(
    val id: String?,
    val option: String?,
    val order: Int = 0,
    var isItemChecked: Boolean = false
) : Parcelable {
    /**
     * The checked flag travels as an Int written as 1 or 0, and any nonzero value reads back as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(option)
        parcel.writeInt(order)
        parcel.writeInt(if (isItemChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPSOption> {
        override fun createFromParcel(parcel: Parcel): NPSOption {
            return NPSOption(parcel)
        }

        override fun newArray(size: Int): Array<NPSOption?> {
            return arrayOfNulls(size)
        }
    }


}
