/*
 * Checks the Room schema of NewsDatabase against real database files. A new file must get the news
 * table with seven columns in declared order, and reopening it after its identity record is
 * dropped must pass Room's table check. An older news table of another shape must make the open
 * throw IllegalStateException naming the NewsDB entity.
 */
package com.vallero.apps.clanartegamer.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a new Room database on the named file. Asking for the writable database opens it at
     * once, so creation or validation, and any failure, happen inside this call.
     */
    private SupportSQLiteDatabase open(String name) {
        return Room.databaseBuilder(context, NewsDatabase.class, name).build().getOpenHelper().getWritableDatabase();
    }

    @Test
    public void createsTheNewsTableAndValidatesItWhenReopened() throws Exception {
        SupportSQLiteDatabase db = open("news.db");
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.query("PRAGMA table_info(`news`)")) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        assertEquals(Arrays.asList("news_id", "title", "description", "urlImage", "likeCount", "likeEnable", "timestamp"),
                columns);
        // Without its identity record, the next open checks the table against the schema.
        db.execSQL("DROP TABLE room_master_table");
        db.close();
        // This second open must succeed and write room_master_table back. The hash it stores is
        // the one Room computes for the current entity schema, so changing the news entity changes
        // the expected value.
        try (Cursor cursor = open("news.db").query("SELECT identity_hash FROM room_master_table")) {
            assertTrue(cursor.moveToFirst());
            assertEquals("93059a7dee042493b175313bb0e6346d", cursor.getString(0));
        }
    }

    @Test
    public void anotherNewsTableFailsTheCheck() {
        // Plain SQLite makes a two-column news table at version 1 with no room_master_table, so
        // Room has no identity record and must check the table itself.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        db.execSQL("CREATE TABLE `news` (`news_id` TEXT NOT NULL, `title` TEXT, PRIMARY KEY(`news_id`))");
        db.setVersion(1);
        db.close();
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> open("old.db"));
        // The message must name the news entity, so the failure has to come from the table check
        // rather than from another open error; the message is also passed as the assertion text
        // for debugging.
        assertTrue(e.getMessage(), e.getMessage().contains("news(com.vallero.apps.clanartegamer.entities.NewsDB)"));
    }
}
