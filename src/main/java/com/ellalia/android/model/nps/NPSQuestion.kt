/*
 * Makes a question with its nullable option list Parcelable, handing each option to NPSOption's
 * own parceling. The written layout and the Parcel constructor share one order: two strings, a
 * presence flag, then the count and the options when present, then three strings.
 */
package com.ellalia.android.model.nps

import android.os.Parcel
import android.os.Parcelable

data class NPSQuestion(
    val choice_type: String?,
    val id: String?,
    var options: MutableList<NPSOption>? = ArrayList(),
    val pertains: String?,
    val polarity: String?,
    val question: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // A presence flag precedes the option count and entries
        if (parcel.readInt() != 0) {
            // Read only when the flag is nonzero, so a null list comes back as null rather than as
            // an empty list.
            parcel.readInt().let { size ->
                ArrayList<NPSOption>(size).apply {
                    repeat(size) { add(NPSOption.CREATOR.createFromParcel(parcel)) }
                }
            }
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(choice_type)
        parcel.writeString(id)
        // Copied to a local because options is a mutable var, which lets the null check
        // smart-cast.
        val options = this.options
        if (options != null) {
            // For example, two options write 1, then 2, then both options; a null list writes only
            // 0.
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            options.forEach { it.writeToParcel(parcel, 0) }
        } else parcel.writeInt(0)
        parcel.writeString(pertains)
        parcel.writeString(polarity)
        parcel.writeString(question)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPSQuestion> {
        override fun createFromParcel(parcel: Parcel): NPSQuestion {
            return NPSQuestion(parcel)
        }

        override fun newArray(size: Int): Array<NPSQuestion?> {
            return arrayOfNulls(size)
        }
    }

}
