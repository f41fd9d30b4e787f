/*
 * Holds one overlay choice (its background IDs, design ID, social-media details, local file, image
 * URI and URL) so it can be passed between Android components as a Parcelable. Parcel values are
 * read back strictly in sequence, so writeToParcel and the Parcel constructor must keep the same
 * field order. CREATOR rebuilds an instance from a parcel.
 */
package com.ellalia.android.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class OverlaySelectionItem(
    var itemBackgroundId: Int = 0,
    val backgroundId: Int = 0,
    var designId: String = "",
    var socialMediaDetail: MutableList<SocialMediaDetail> = mutableListOf(),
    var file: File? = null,
    var isCustomOverlay: Boolean? = false,
    var backgroundImageUri: Uri? = null,
    var backgroundImageUrl: String? = null,
    var id: String? = null,
) : Parcelable {
    /**
     * Reads each field in exactly the order writeToParcel wrote it. designId is asserted non-null
     * because it is always written from a non-null String.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        // count followed by each detail written without a presence marker
        MutableList(parcel.readInt()) { SocialMediaDetail.CREATOR.createFromParcel(parcel) },
        parcel.readSerializable() as File?,
        parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
        parcel.readParcelable<Uri>(OverlaySelectionItem::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemBackgroundId)
        parcel.writeInt(backgroundId)
        parcel.writeString(designId)
        parcel.writeInt(socialMediaDetail.size)
        for (detail in socialMediaDetail)
            detail.writeToParcel(parcel, 0)
        parcel.writeSerializable(file)
        parcel.writeInt(if (isCustomOverlay == null) 0 else 1)
        if (isCustomOverlay != null)
            parcel.writeInt(if(isCustomOverlay == true) 1 else 0)
        // writeParcelable records the Uri's class, which readParcelable resolves with this class's
        // loader.
        parcel.writeParcelable(backgroundImageUri, flags)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OverlaySelectionItem> {
        override fun createFromParcel(parcel: Parcel): OverlaySelectionItem {
            return OverlaySelectionItem(parcel)
        }

        override fun newArray(size: Int): Array<OverlaySelectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
