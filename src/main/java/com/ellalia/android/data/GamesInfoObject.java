package com.ellalia.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class GamesInfoObject {
    public int uid;
    @PrimaryKey
    @NonNull
    public String packageName;
    public String appName;

    public GamesInfoObject(int uid, String packageName, String appName) {
        this.uid = uid;
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * Leaves uid at 0.
     */
    @Ignore
    public GamesInfoObject(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
    }

    /**
     * Compares appName and packageName ignoring case (two nulls are equal). uid is ignored, so the
     * two constructors can produce equal objects. Anything that is not a GamesInfoObject differs.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof GamesInfoObject)) return false;
        GamesInfoObject other = (GamesInfoObject) obj;
        return (appName == null ? other.appName == null : appName.equalsIgnoreCase(other.appName))
                && (packageName == null ? other.packageName == null : packageName.equalsIgnoreCase(other.packageName));
    }
}
