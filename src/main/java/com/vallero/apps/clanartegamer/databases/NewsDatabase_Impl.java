package com.vallero.apps.clanartegamer.databases;

import android.content.Context;

import h.v.e_2;
import h.v.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class NewsDatabase_Impl extends NewsDatabase {

    @Override
    public h.x.a.c f(h.v.a configuration) {
        g_2 _openHelper = new g_2(configuration, new g_2.a(1) {
            @Override
            public void a(h.x.a.b _db) {
                final h.x.a.f.a db = (h.x.a.f.a) _db;
                // These columns, their types and NOT NULL flags must match the expected set built
                // in g(). Any mismatch makes g() return a failed result.
                db.g.execSQL("CREATE TABLE IF NOT EXISTS `news` (`news_id` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `urlImage` TEXT NOT NULL, `likeCount` INTEGER NOT NULL, `likeEnable` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
                db.g.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is replaced on every create, so the table only ever holds one identity
                // hash.
                db.g.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93059a7dee042493b175313bb0e6346d')");
            }

            @Override
            public void b(h.x.a.b _db) {
                final h.x.a.f.a db = (h.x.a.f.a) _db;
                // Drops the only table, so every stored news row is lost.
                db.g.execSQL("DROP TABLE IF EXISTS `news`");
                if (NewsDatabase_Impl.this.g != null) {
                    for (int i = 0, _size = NewsDatabase_Impl.this.g.size(); i < _size; i++) {
                        Objects.requireNonNull(NewsDatabase_Impl.this.g.get(i));
                    }
                }
            }

            @Override
            public void c(h.x.a.b _db) {
                if (NewsDatabase_Impl.this.g != null) {
                    for (int i = 0, _size = NewsDatabase_Impl.this.g.size(); i < _size; i++) {
                        Objects.requireNonNull(NewsDatabase_Impl.this.g.get(i));
                    }
                }
            }

            @Override
            public void d(h.x.a.b _db) {
                // The handle is stored before i() and the listener calls so both see it already
                // set.
                NewsDatabase_Impl.this.a_4 = _db;
                NewsDatabase_Impl.this.i(_db);
                if (NewsDatabase_Impl.this.g != null) {
                    for (int i = 0, _size = NewsDatabase_Impl.this.g.size(); i < _size; i++) {
                        NewsDatabase_Impl.this.g.get(i).a(_db);
                    }
                }
            }

            @Override
            public void e(h.x.a.b _db) {
            }

            @Override
            public void f(h.x.a.b _db) {
                h.v.l.b.a(_db);
            }

            @Override
            public g_2.b g(h.x.a.b _db) {
                final HashMap<String, h.v.l.c.a> _columnsNews = new HashMap<>(7);
                // Primary-key position 1 makes news_id the only key column. All other columns pass
                // 0.
                _columnsNews.put("news_id", new h.v.l.c.a("news_id", "TEXT", true, 1, null, 1));
                _columnsNews.put("title", new h.v.l.c.a("title", "TEXT", true, 0, null, 1));
                _columnsNews.put("description", new h.v.l.c.a("description", "TEXT", true, 0, null, 1));
                _columnsNews.put("urlImage", new h.v.l.c.a("urlImage", "TEXT", true, 0, null, 1));
                _columnsNews.put("likeCount", new h.v.l.c.a("likeCount", "INTEGER", true, 0, null, 1));
                _columnsNews.put("likeEnable", new h.v.l.c.a("likeEnable", "INTEGER", true, 0, null, 1));
                _columnsNews.put("timestamp", new h.v.l.c.a("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet<h.v.l.c.b> _foreignKeysNews = new HashSet<>(0);
                final HashSet<h.v.l.c.d> _indicesNews = new HashSet<>(0);
                final h.v.l.c _infoNews = new h.v.l.c("news", _columnsNews, _foreignKeysNews, _indicesNews);
                final h.v.l.c _existingNews = h.v.l.c.a(_db, "news");
                // Any difference from the live table in columns, foreign keys or indices gives a
                // failed result that carries both descriptions.
                if (!_infoNews.equals(_existingNews)) {
                    return new g_2.b(false, "news(com.vallero.apps.clanartegamer.entities.NewsDB).\n"
                            + " Expected:\n" + _infoNews + "\n"
                            + " Found:\n" + _existingNews);
                }
                return new g_2.b(true, null);
            }
        }, "93059a7dee042493b175313bb0e6346d", "83a13d75a06453f425a3e3a07b249a16");
        final Context context = configuration.b;
        final String name = configuration.c;
        // This check runs after the helper is built. A null context throws here, while a null name
        // is passed on unchanged.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new h.x.a.f.c(context, name, _openHelper);
    }

    @Override
    public e_2 e() {
        // There are no shadow tables or views, and news is the only table tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new e_2(this, _shadowTablesMap, _viewTables, "news");
    }
}
