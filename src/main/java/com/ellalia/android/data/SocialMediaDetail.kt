/*
 * Describes one social-media entry that Gson fills from the "type", "value" and "position" keys
 * and that can travel through a Parcel, including nested inside OverlaySelectionItem. Each
 * nullable Int is written as a presence flag followed by its value.
 */
package com.ellalia.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocialMediaDetail(
    @SerializedName("type")
    var type: String?,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("position")
    var position: Int? = -1,
    var imageId: Int? = 0,
 ) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() else null }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeInt(if (position == null) 0 else 1)
        if (position != null)
            parcel.writeInt(position!!)
        parcel.writeInt(if (imageId == null) 0 else 1)
        if (imageId != null)
            parcel.writeInt(imageId!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialMediaDetail> {
        override fun createFromParcel(parcel: Parcel): SocialMediaDetail {
            return SocialMediaDetail(parcel)
        }

        override fun newArray(size: Int): Array<SocialMediaDetail?> {
            return arrayOfNulls(size)
        }
    }
}
