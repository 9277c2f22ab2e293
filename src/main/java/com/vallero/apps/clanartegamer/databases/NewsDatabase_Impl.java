/*
 * Implements the Room database for one `news` table, covering the open helper that creates, checks
 * and drops the schema, the invalidation tracker that watches that table, and a bulk delete.
 * createOpenHelper wraps a RoomOpenHelper delegate in a framework SQLite helper. That helper calls
 * the delegate's hooks as the database is created, opened or migrated. The delegate reaches the
 * enclosing database's shared mDatabase and mCallbacks through NewsDatabase_Impl.this. The
 * identity hash written into room_master_table is the same string as the first hash given to
 * RoomOpenHelper, which checks the stored value against it when opening.
 */
package com.vallero.apps.clanartegamer.databases;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class NewsDatabase_Impl extends NewsDatabase {

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the Delegate is the schema version, and the two strings after the
        // delegate are the identity hash and legacy hash that RoomOpenHelper checks.
        RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These columns, their types and NOT NULL flags must match the expected set built
                // in onValidateSchema. Any mismatch makes it return a failed result.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`news_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `urlImage` TEXT NOT NULL, `likeCount` INTEGER NOT NULL, `likeEnable` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single master row and overwrites its
                // hash if the row already exists.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93059a7dee042493b175313bb0e6346d')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only news is dropped here; room_master_table stays, and registered callbacks
                // then get onDestructiveMigration.
                _db.execSQL("DROP TABLE IF EXISTS `news`");
                // mCallbacks may be null, so each callback loop is guarded, and the list size is
                // read once before iterating.
                if (NewsDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = NewsDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
                        NewsDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (NewsDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = NewsDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
                        NewsDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before internalInitInvalidationTracker and the listener
                // calls so both see it already set.
                NewsDatabase_Impl.this.mDatabase = _db;
                // Starts change tracking for the tables named in createInvalidationTracker, which
                // here is only news.
                NewsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (NewsDatabase_Impl.this.mCallbacks != null) {
                    for (int i = 0, _size = NewsDatabase_Impl.this.mCallbacks.size(); i < _size; i++) {
                        NewsDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Runs after migration steps and removes any FTS sync triggers, even though news
                // is a plain table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 7 matches the seven columns created in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<>(7);
                // The arguments give the name, SQL type, NOT NULL flag, position in the primary
                // key (1 for news_id, 0 for the other columns) and no default value.
                _columnsNews.put("news_id", new TableInfo.Column("news_id", "TEXT", true, 1, null, 1));
                _columnsNews.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsNews.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsNews.put("urlImage", new TableInfo.Column("urlImage", "TEXT", true, 0, null, 1));
                _columnsNews.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, 1));
                _columnsNews.put("likeEnable", new TableInfo.Column("likeEnable", "INTEGER", true, 0, null, 1));
                _columnsNews.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                // Empty foreign-key and index sets are part of the expected shape compared below.
                final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesNews = new HashSet<>(0);
                final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
                // Reads the live table's shape from _db, and a missing news table reads as having
                // no columns, which fails the comparison.
                final TableInfo _existingNews = TableInfo.read(_db, "news");
                if (!_infoNews.equals(_existingNews)) {
                    // The message names the table and its entity class and prints both schemas,
                    // and RoomOpenHelper treats the false result as a failed open.
                    return new RoomOpenHelper.ValidationResult(false, "news(com.vallero.apps.clanartegamer.entities.NewsDB).\n"
                            + " Expected:\n" + _infoNews + "\n"
                            + " Found:\n" + _existingNews);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "93059a7dee042493b175313bb0e6346d", "83a13d75a06453f425a3e3a07b249a16");
        final Context context = configuration.context;
        final String name = configuration.name;
        // The framework factory builds the real helper from the configuration's context and name,
        // with _openHelper as its callback, so the delegate hooks above run on create, open and
        // migrate; a null name, as Room uses for in-memory databases, passes through unchanged.
        return new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openHelper).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only news is
        // observed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news");
    }

    @Override
    public void clearAllTables() {
        // This throws when called on the main thread unless the database was configured to allow
        // it.
        super.assertNotMainThread();
        // Getting the writable database opens it first if needed, which runs the delegate hooks.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the delete back.
        try {
            super.beginTransaction();
            // Only rows are removed, and the table and its schema stay in place.
            _db.execSQL("DELETE FROM `news`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
