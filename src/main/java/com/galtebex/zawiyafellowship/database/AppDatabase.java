/*
 * Room database with Post as its only table, at schema version 1. postDao reads and writes its
 * rows.
 */
package com.galtebex.zawiyafellowship.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.galtebex.zawiyafellowship.response.model.Post;

@Database(entities = {Post.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract PostDao postDao();
}
