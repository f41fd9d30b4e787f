/*
 * Models a rank as a closed set of singleton levels that can be parsed from text and passed
 * through Android Parcels. Each level names its successor, and Gold, the top, names itself.
 * getLevelType maps a case-insensitive name to a level, and anything unknown or null becomes
 * Unassigned. Parcelling carries no data: each object writes a single 1 marker, and its CREATOR
 * turns a nonzero marker back into that same singleton, or a zero into null.
 */
package com.ellalia.android.model.rank

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

sealed class LevelType : Parcelable {

    /**
     * Successor in the order Unassigned, Bronze, Silver, Gold; stepping from Unassigned reaches
     * Gold after three steps and then stays there.
     */
    abstract val nextLevel: LevelType

    object Bronze : LevelType() {
        override val nextLevel: LevelType = Silver
        override fun toString(): String {
            return "Bronze"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only a marker is written, since the object has no state; the reader needs just the type
         * to restore it.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Bronze> = object : Parcelable.Creator<Bronze> {
            override fun createFromParcel(parcel: Parcel): Bronze? {
                // A nonzero marker yields the shared Bronze instance, so identity checks and when
                // branches on the object still hold after unparcelling; a 0 read here gives null.
                val hasBronze = parcel.readInt() != 0
                return if (hasBronze) Bronze else null
            }

            override fun newArray(size: Int): Array<Bronze?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Silver : LevelType() {
        override val nextLevel: LevelType = Gold
        override fun toString(): String {
            return "Silver"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Silver> = object : Parcelable.Creator<Silver> {
            override fun createFromParcel(parcel: Parcel): Silver? {
                val hasSilver = parcel.readInt() != 0
                return if (hasSilver) Silver else null
            }

            override fun newArray(size: Int): Array<Silver?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Gold : LevelType() {
        /**
         * Gold is the top level, so it is its own successor and repeated promotion stops here.
         */
        override val nextLevel: LevelType = this
        override fun toString(): String {
            return "Gold"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Gold> = object : Parcelable.Creator<Gold> {
            override fun createFromParcel(parcel: Parcel): Gold? {
                val hasGold = parcel.readInt() != 0
                return if (hasGold) Gold else null
            }

            override fun newArray(size: Int): Array<Gold?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Unassigned : LevelType() {
        override val nextLevel: LevelType = Bronze
        override fun toString(): String {
            return "Unassigned"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unassigned> = object : Parcelable.Creator<Unassigned> {
            override fun createFromParcel(parcel: Parcel): Unassigned? {
                val hasUnassigned = parcel.readInt() != 0
                return if (hasUnassigned) Unassigned else null
            }

            override fun newArray(size: Int): Array<Unassigned?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        fun getLevelType(levelType: String?): LevelType {
            // Both sides are lowercased with the default locale, so "GOLD" and "gold" both give
            // Gold; null skips every branch and, like "Platinum" or "Unassigned", falls to else.
            return when (levelType?.lowercase(Locale.getDefault())) {
                Bronze.toString().lowercase(Locale.getDefault()) -> Bronze
                Silver.toString().lowercase(Locale.getDefault()) -> Silver
                Gold.toString().lowercase(Locale.getDefault()) -> Gold
                else -> Unassigned
            }
        }
    }
}
