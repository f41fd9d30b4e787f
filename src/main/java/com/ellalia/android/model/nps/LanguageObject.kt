/*
 * Makes a language entry with its image and tutorial list Parcelable, so it can be passed between
 * Android components. writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ellalia.android.model.nps

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class LanguageObject(
    val language: String?,
    @SerializedName("language_image")
    val languageImage: String?,
    val tutorial: ArrayList<Tutorial> = ArrayList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // Tutorials are stored as a count followed by each entry
        parcel.readInt().let { size ->
            ArrayList<Tutorial>(size).apply {
                // Each Tutorial is rebuilt through its own creator, which consumes exactly what
                // its writeToParcel below wrote.
                repeat(size) { add(parcelableCreator<Tutorial>().createFromParcel(parcel)) }
            }
        }
    )

    /**
     * Must write in the same order the Parcel constructor reads; swapping any two writes shifts
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(languageImage)
        parcel.writeInt(tutorial.size)
        tutorial.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanguageObject> {
        override fun createFromParcel(parcel: Parcel): LanguageObject {
            return LanguageObject(parcel)
        }

        override fun newArray(size: Int): Array<LanguageObject?> {
            return arrayOfNulls(size)
        }
    }

}
