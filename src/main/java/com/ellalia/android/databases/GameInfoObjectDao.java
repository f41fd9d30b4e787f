/*
 * Room queries for the stored GamesInfoObject rows: read all, insert one, delete one.
 */
package com.ellalia.android.databases;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ellalia.android.data.GamesInfoObject;

import java.util.List;

@Dao
public interface GameInfoObjectDao {

    @Query("SELECT * FROM GamesInfoObject")
    List<GamesInfoObject> loadAllGames();

    /**
     * An insert whose primary key already exists overwrites that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGameInfoObject(GamesInfoObject gamesInfoObject);

    @Delete
    void delete(GamesInfoObject gamesInfoObject);
}
