/*
 * Hands out one shared Room database, the games_info file, and its DAO for GamesInfoObject rows.
 */
package com.ellalia.android.databases;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ellalia.android.data.GamesInfoObject;

/**
 * The games the user picked from the installed apps, kept on the device.
 */
@Database(entities = {GamesInfoObject.class}, version = 1, exportSchema = false)
public abstract class GameInfoObjectDatabase extends RoomDatabase {

    private static GameInfoObjectDatabase instance;

    // Synchronized so concurrent first calls build only one instance; the application context
    // keeps the static field from holding an Activity.
    public static synchronized GameInfoObjectDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    GameInfoObjectDatabase.class, "games_info").build();
        }
        return instance;
    }

    public abstract GameInfoObjectDao gameInfoObjectDao();
}
