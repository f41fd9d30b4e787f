/*
 * Holds a game as Gson reads it, plus a position set locally, and carries it through Intents as a
 * Parcelable; ChatHeadServiceV2 receives it as the "game_object" extra. Gson skips the transient
 * listPosition, but the parcel does carry it, so the position survives the trip in an Intent.
 * Equality and the hash depend on id alone, so in collections two copies with the same id count as
 * one game.
 */
package com.ellalia.android.model.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A game of GET item/posts/game-list/. listPosition is kept locally by the game list; equality
 * is by id.
 */
public class GameDetails implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("custom_room_enabled")
    private boolean customRoomEnabled;
    private transient int listPosition;

    protected GameDetails(Parcel in) {
        id = in.readString();
        name = in.readString();
        packageName = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false, to match
        // writeToParcel.
        customRoomEnabled = in.readByte() != 0;
        listPosition = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeByte((byte) (customRoomEnabled ? 1 : 0));
        dest.writeInt(listPosition);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameDetails> CREATOR = new Creator<GameDetails>() {
        @Override
        public GameDetails createFromParcel(Parcel in) {
            return new GameDetails(in);
        }

        @Override
        public GameDetails[] newArray(int size) {
            return new GameDetails[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isCustomRoomEnabled() {
        return customRoomEnabled;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality needs a non-null id. For example, two games with id "7" are equal even when
        // their names differ, and hashCode gives them the same hash.
        return obj instanceof GameDetails && id != null && id.equals(((GameDetails) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /** The spinner of the Rheo setup shows the game's name. */
    @Override
    public String toString() {
        return name;
    }
}
