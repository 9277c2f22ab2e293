/*
 * Declares an empty abstract Room database type that NewsDatabase_Impl extends and implements.
 */
package com.vallero.apps.clanartegamer.databases;

import androidx.room.RoomDatabase;

public abstract class NewsDatabase extends RoomDatabase {
}
