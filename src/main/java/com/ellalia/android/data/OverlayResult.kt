/*
 * Describes one overlay: its image URLs, colour, design id, related user and three lists of
 * SocialMediaDetail. Gson maps it from JSON, and it is Parcelable so it can be written into an
 * Android Parcel. writeToParcel flattens the fields in a fixed order, and the parcel constructor,
 * reached through CREATOR, reads them back in that same order. If the order or encoding changes on
 * one side, it must change on the other too, or later fields are read from the wrong positions.
 */
package com.ellalia.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so absent JSON keys can stay null and callers may reassign
 * fields after parsing.
 */
data class OverlayResult(
    @SerializedName("extra_details")
    var extraDetails: MutableList<SocialMediaDetail>?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("overlay_image_url")
    var overlayImageUrl: String?,
    @SerializedName("payment_details")
    var paymentDetails: MutableList<SocialMediaDetail>?,
    @SerializedName("related_user_id")
    var relatedUserId: Int?,
    @SerializedName("social_media_details")
    var socialMediaDetails: MutableList<SocialMediaDetail>?,
    @SerializedName("overlay_colour")
    var overlayColour: String?,
    @SerializedName("design_id")
    var designId: String?,
    @SerializedName("custom_overlay_image_url")
    var customOverlayImageUrl: String?
):Parcelable{
    // Nullable values are preceded by a presence flag; lists then carry their size and each item.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) MutableList(parcel.readInt()) { SocialMediaDetail.CREATOR.createFromParcel(parcel) } else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) MutableList(parcel.readInt()) { SocialMediaDetail.CREATOR.createFromParcel(parcel) } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) MutableList(parcel.readInt()) { SocialMediaDetail.CREATOR.createFromParcel(parcel) } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is copied into a local so the null check can smart-cast, which a mutable
        // property does not allow. For example, two details write 1, then 2, then each record,
        // while null writes only 0, and the constructor reads that 0 as absent.
        val extraDetails = extraDetails
        if (extraDetails != null) {
            parcel.writeInt(1)
            parcel.writeInt(extraDetails.size)
            for (detail in extraDetails) {
                // Each item is written with flags 0, and the constructor reads the items back
                // through SocialMediaDetail.CREATOR in list order.
                detail.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so strings need no presence flag, and readString gives null
        // back for them.
        parcel.writeString(id)
        parcel.writeString(overlayImageUrl)
        val paymentDetails = paymentDetails
        if (paymentDetails != null) {
            parcel.writeInt(1)
            parcel.writeInt(paymentDetails.size)
            for (detail in paymentDetails) {
                detail.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // The flag keeps null apart from a real zero: an id of 0 writes 1 then 0, while null
        // writes only 0.
        val relatedUserId = relatedUserId
        if (relatedUserId != null) {
            parcel.writeInt(1)
            parcel.writeInt(relatedUserId)
        } else {
            parcel.writeInt(0)
        }
        val socialMediaDetails = socialMediaDetails
        if (socialMediaDetails != null) {
            parcel.writeInt(1)
            parcel.writeInt(socialMediaDetails.size)
            for (detail in socialMediaDetails) {
                detail.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // These last three strings match the final three readString calls in the parcel
        // constructor.
        parcel.writeString(overlayColour)
        parcel.writeString(designId)
        parcel.writeString(customOverlayImageUrl)
    }

    /**
     * Zero reports that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the framework can find it when it rebuilds an OverlayResult from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<OverlayResult> {
        override fun createFromParcel(parcel: Parcel): OverlayResult {
            return OverlayResult(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<OverlayResult?> {
            return arrayOfNulls(size)
        }
    }
}
