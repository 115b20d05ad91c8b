/*
 * Builds one Room database file, named "favorites", the first time getInstance is called, then
 * hands out that same instance for the rest of the process.
 */
package com.galtebex.zawiyafellowship.database;

import android.content.Context;

import androidx.room.Room;

/** Holds the one favourites database of the process. */
public class DatabaseClient {
    private static DatabaseClient instance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // Uses the application context, so the database does not keep a reference to a passed-in
        // activity.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                "favorites").build();
    }

    /**
     * synchronized, so two threads calling this at once cannot build two databases.
     */
    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
