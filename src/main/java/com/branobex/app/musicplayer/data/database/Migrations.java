/*
 * Room schema migrations: version 1 to 2 drops one index, and version 2 to 3 creates the tabs,
 * bookmarks and history tables. Room chains them in order when upgrading across these versions, so
 * each one must leave exactly the schema Room expects for its target version.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.branobex.app.musicplayer.ext.LogExtKt;

public abstract class Migrations {

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            LogExtKt.logD("Migrations", "begin transaction");
            // DROP INDEX without IF EXISTS fails when the index is absent, and that failure aborts
            // the upgrade.
            database.execSQL("DROP INDEX index_tags_url_media_id");
            LogExtKt.logD("Migrations", "transaction ended");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            LogExtKt.logD("Migrations", "create tabs table");
            database.execSQL("CREATE TABLE tabs (id TEXT PRIMARY KEY NOT NULL,url TEXT,title TEXT,activeId TEXT)");
            LogExtKt.logD("Migrations", "create bookmark table");
            database.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,url TEXT NOT NULL,title TEXT NOT NULL)");
            LogExtKt.logD("Migrations", "create history table");
            // HistoryDao_Impl clears this table; AUTOINCREMENT keeps SQLite from reusing ids of
            // deleted rows.
            database.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,url TEXT NOT NULL,title TEXT NOT NULL)");
        }
    };
}
