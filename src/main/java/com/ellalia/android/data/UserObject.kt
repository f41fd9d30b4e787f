/*
 * Pairs a user with a profile picture string read from the "user" and "profile_pic" JSON keys, and
 * makes the pair Parcelable.
 */
package com.ellalia.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserObject(
    @SerializedName("user")
    val user: User?,
    @SerializedName("profile_pic")
    val profilePic: String?
):Parcelable{
    /**
     * Reads the user and then the picture, in the order writeToParcel wrote them; a null user
     * round-trips as null through writeParcelable and readParcelable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(UserObject::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(user, flags)
        parcel.writeString(profilePic)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserObject> {
        override fun createFromParcel(parcel: Parcel): UserObject {
            return UserObject(parcel)
        }

        override fun newArray(size: Int): Array<UserObject?> {
            return arrayOfNulls(size)
        }
    }
}
