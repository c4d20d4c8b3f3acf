/*
 * Implements TubeDatabase on Room by building the SQLite open helper, the invalidation tracker and
 * the DAO objects for an eight-table schema at version 3. createOpenHelper wraps a
 * RoomOpenHelper.Delegate whose hooks do the work: createAllTables builds the schema on first use,
 * onValidateSchema compares every live table with the expected shape after a migration, and onOpen
 * turns on foreign keys and starts invalidation tracking for each connection.
 * createInvalidationTracker names the same eight tables, so observers are told about writes to
 * them. clearAllTables empties every table in one transaction and then compacts the file. Each DAO
 * is built on first request and reused after that.
 */
package com.branobex.app.musicplayer.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The suppressions cover the unchecked casts and deprecated Room members used below; they change
 * no behaviour. The class itself holds no schema state beyond the lazily built DAOs; the open
 * database and callbacks live in the RoomDatabase superclass fields it reads (mDatabase,
 * mCallbacks).
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TubeDatabase_Impl : TubeDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so even if two threads ask for the DAO at once, only
   * one StreamDao_Impl is built and both get it. Each DAO gets this database so its queries run on
   * the shared connection and transactions.
   */
  private val _streamDao: Lazy<StreamDao> = lazy {
    StreamDao_Impl(this)
  }

  private val _downloadDao: Lazy<DownloadDao> = lazy {
    DownloadDao_Impl(this)
  }

  private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
    SearchHistoryDao_Impl(this)
  }

  private val _tagDao: Lazy<TagDao> = lazy {
    TagDao_Impl(this)
  }

  private val _playlistDao: Lazy<PlaylistDao> = lazy {
    PlaylistDao_Impl(this)
  }

  private val _tabDao: Lazy<TabDao> = lazy {
    TabDao_Impl(this)
  }

  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  /**
   * Only builds the helper and does not open the file; the delegate's hooks run later, when the
   * helper first opens a connection.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration):
      SupportSQLiteOpenHelper {
    // Delegate(3) sets the schema version; RoomOpenHelper compares it with the version stored in
    // the file to choose between create, migrate or plain open.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(3) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // stream_id is the text primary key that playlist_details points at; only the first seven
        // columns are NOT NULL, so all the rest may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `streams` (`stream_id` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `instance_type` TEXT NOT NULL, `stream_type` TEXT NOT NULL, `duration` INTEGER NOT NULL, `artist` TEXT NOT NULL, `artist_url` TEXT, `album` TEXT, `album_url` TEXT, `thumbnail_url` TEXT, `view_count` INTEGER, `textual_upload_date` TEXT, `upload_date` INTEGER, `is_upload_date_approximation` INTEGER, `override_title` TEXT, `download_type` TEXT, `quality` TEXT, `status` TEXT, `file_extension` TEXT, `file_mime_type` TEXT, `url_expire_time` INTEGER, `max` INTEGER, `progress` INTEGER, `audio_url` TEXT, `video_url` TEXT, `photo_url` TEXT, `file_uri` TEXT, `system_download_id` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, PRIMARY KEY(`stream_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_histories` (`query` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`query`))")
        // AUTOINCREMENT makes SQLite hand out ids above any used before, so a deleted tag's id is
        // not given to a new row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`url` TEXT, `media_id` TEXT, `thumbnail_url` TEXT, `thumbnail_path` TEXT, `lyrics` TEXT, `title` TEXT, `artist` TEXT, `album_title` TEXT, `album_artist` TEXT, `genre` TEXT, `year` INTEGER, `track_no` INTEGER, `disc_no` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`name` TEXT NOT NULL, `order_by` TEXT NOT NULL, `order_type` TEXT NOT NULL, `custom_order_stream_ids` TEXT, `created_at` INTEGER NOT NULL, `playlist_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Being UNIQUE, this index makes a second playlist with an existing name violate the
        // constraint, so names act as a second key.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playlists_name` ON `playlists` (`name`)")
        // The composite key lets a stream appear once per playlist; deleting a playlist or a
        // stream removes its rows here by cascade, but only while foreign_keys is ON, which onOpen
        // sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_details` (`playlist_id` INTEGER NOT NULL, `stream_id` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`playlist_id`, `stream_id`), FOREIGN KEY(`playlist_id`) REFERENCES `playlists`(`playlist_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`stream_id`) REFERENCES `streams`(`stream_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The primary key index starts with playlist_id, so it cannot serve lookups by stream_id
        // alone; this index does, including the cascade search when a stream is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_details_stream_id_playlist_id` ON `playlist_details` (`stream_id`, `playlist_id`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tabs` (`id` TEXT NOT NULL, `url` TEXT, `title` TEXT, `activeId` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarks` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`url` TEXT NOT NULL, `title` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // room_master_table holds the identity hash so a later open can tell whether the file was
        // built from this same schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The row has a fixed id and OR REPLACE overwrites it, so the table never holds more than
        // one hash; the value equals the first hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '872fb98540d5f31f630cf0812ffdffaf')")
      }

      // Runs on a destructive migration; after dropping all eight tables, callbacks hear of it,
      // and the helper then rebuilds the schema with createAllTables.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `streams`")
        db.execSQL("DROP TABLE IF EXISTS `search_histories`")
        db.execSQL("DROP TABLE IF EXISTS `tags`")
        db.execSQL("DROP TABLE IF EXISTS `playlists`")
        db.execSQL("DROP TABLE IF EXISTS `playlist_details`")
        db.execSQL("DROP TABLE IF EXISTS `tabs`")
        db.execSQL("DROP TABLE IF EXISTS `bookmarks`")
        db.execSQL("DROP TABLE IF EXISTS `history`")
        // mCallbacks is null when none were registered, hence the check before looping.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called once, right after createAllTables on a new file, so callbacks may seed data into
      // the tables that now exist.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after any create or migration, so mDatabase is set before callbacks or
      // the tracker use it.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        // SQLite starts each connection with foreign key enforcement off; without this line the ON
        // DELETE CASCADE rules on playlist_details would not fire.
        db.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the tracking Room uses to learn which tables changed; it must run before
        // callbacks issue writes that observers should see.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs before migrations; removes Room's FTS sync triggers so migration steps do not fire
      // them.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Builds the expected TableInfo for each table in turn, reads the live one with
      // TableInfo.read, and returns at the first mismatch with both printed, so later tables go
      // unchecked; RoomOpenHelper treats a false result as a failed open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        // The capacity of 31 matches the 31 columns of streams. Each Column gives name, SQL type,
        // NOT NULL flag, primary key position (0 means not in the key), default value and origin.
        val _columnsStreams: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(31)
        // Position 1 marks stream_id as the first and only key column, matching PRIMARY
        // KEY(`stream_id`).
        _columnsStreams.put("stream_id", TableInfo.Column("stream_id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("instance_type", TableInfo.Column("instance_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("stream_type", TableInfo.Column("stream_type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("artist_url", TableInfo.Column("artist_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("album", TableInfo.Column("album", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("album_url", TableInfo.Column("album_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("thumbnail_url", TableInfo.Column("thumbnail_url", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("view_count", TableInfo.Column("view_count", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("textual_upload_date", TableInfo.Column("textual_upload_date", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("upload_date", TableInfo.Column("upload_date", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("is_upload_date_approximation",
            TableInfo.Column("is_upload_date_approximation", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("override_title", TableInfo.Column("override_title", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("download_type", TableInfo.Column("download_type", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("quality", TableInfo.Column("quality", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("status", TableInfo.Column("status", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("file_extension", TableInfo.Column("file_extension", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("file_mime_type", TableInfo.Column("file_mime_type", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("url_expire_time", TableInfo.Column("url_expire_time", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("max", TableInfo.Column("max", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("progress", TableInfo.Column("progress", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("audio_url", TableInfo.Column("audio_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("video_url", TableInfo.Column("video_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("photo_url", TableInfo.Column("photo_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("file_uri", TableInfo.Column("file_uri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("system_download_id", TableInfo.Column("system_download_id", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("created_at", TableInfo.Column("created_at", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStreams.put("updated_at", TableInfo.Column("updated_at", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Empty sets state that streams must have no foreign keys and no indices; an extra index
        // in the file would make the comparison fail.
        val _foreignKeysStreams: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesStreams: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStreams: TableInfo = TableInfo("streams", _columnsStreams, _foreignKeysStreams,
            _indicesStreams)
        // Reads columns, foreign keys and indices from the open file so equals can compare them
        // field by field with the expected shape.
        val _existingStreams: TableInfo = TableInfo.read(db, "streams")
        if (!_infoStreams.equals(_existingStreams)) {
          // The message names the table and its entity class, then the expected and found shapes,
          // to show which part differs.
          return ValidationResult(false, """
              |streams(com.branobex.app.musicplayer.model.db.StreamEntity).
              | Expected:
              |""".trimMargin() + _infoStreams + """
              |
              | Found:
              |""".trimMargin() + _existingStreams)
        }
        // search_histories is keyed by the query text itself, so one query string has just one
        // row.
        val _columnsSearchHistories: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(2)
        _columnsSearchHistories.put("query", TableInfo.Column("query", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSearchHistories.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSearchHistories: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesSearchHistories: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSearchHistories: TableInfo = TableInfo("search_histories",
            _columnsSearchHistories, _foreignKeysSearchHistories, _indicesSearchHistories)
        val _existingSearchHistories: TableInfo = TableInfo.read(db, "search_histories")
        if (!_infoSearchHistories.equals(_existingSearchHistories)) {
          return ValidationResult(false, """
              |search_histories(com.branobex.app.musicplayer.model.db.SearchHistoryEntity).
              | Expected:
              |""".trimMargin() + _infoSearchHistories + """
              |
              | Found:
              |""".trimMargin() + _existingSearchHistories)
        }
        val _columnsTags: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(14)
        _columnsTags.put("url", TableInfo.Column("url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("media_id", TableInfo.Column("media_id", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("thumbnail_url", TableInfo.Column("thumbnail_url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("thumbnail_path", TableInfo.Column("thumbnail_path", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("lyrics", TableInfo.Column("lyrics", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("artist", TableInfo.Column("artist", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("album_title", TableInfo.Column("album_title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("album_artist", TableInfo.Column("album_artist", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("genre", TableInfo.Column("genre", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("year", TableInfo.Column("year", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("track_no", TableInfo.Column("track_no", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTags.put("disc_no", TableInfo.Column("disc_no", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // id is listed last here but is still the sole key column; map order does not matter for
        // the comparison.
        _columnsTags.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTags: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTags: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTags: TableInfo = TableInfo("tags", _columnsTags, _foreignKeysTags, _indicesTags)
        val _existingTags: TableInfo = TableInfo.read(db, "tags")
        if (!_infoTags.equals(_existingTags)) {
          return ValidationResult(false, """
              |tags(com.branobex.app.musicplayer.model.db.TagEntity).
              | Expected:
              |""".trimMargin() + _infoTags + """
              |
              | Found:
              |""".trimMargin() + _existingTags)
        }
        val _columnsPlaylists: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(6)
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("order_by", TableInfo.Column("order_by", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("order_type", TableInfo.Column("order_type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("custom_order_stream_ids", TableInfo.Column("custom_order_stream_ids",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("playlist_id", TableInfo.Column("playlist_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylists: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // Expects exactly one index: unique, on name, ascending, matching the CREATE UNIQUE INDEX
        // in createAllTables.
        val _indicesPlaylists: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesPlaylists.add(TableInfo.Index("index_playlists_name", true, listOf("name"),
            listOf("ASC")))
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists,
            _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = TableInfo.read(db, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return ValidationResult(false, """
              |playlists(com.branobex.app.musicplayer.model.db.PlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        val _columnsPlaylistDetails: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        // playlist_id at position 1 and stream_id at 2 encode the key order PRIMARY
        // KEY(`playlist_id`, `stream_id`); swapping them would fail validation against a file
        // built by createAllTables.
        _columnsPlaylistDetails.put("playlist_id", TableInfo.Column("playlist_id", "INTEGER", true,
            1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistDetails.put("stream_id", TableInfo.Column("stream_id", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylistDetails.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylistDetails: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(2)
        // Arguments run table, on-delete, on-update, local columns, referenced columns, so this
        // reads ON DELETE CASCADE, ON UPDATE NO ACTION, as in the CREATE statement.
        _foreignKeysPlaylistDetails.add(TableInfo.ForeignKey("playlists", "CASCADE", "NO ACTION",
            listOf("playlist_id"), listOf("playlist_id")))
        _foreignKeysPlaylistDetails.add(TableInfo.ForeignKey("streams", "CASCADE", "NO ACTION",
            listOf("stream_id"), listOf("stream_id")))
        val _indicesPlaylistDetails: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // false marks this index non-unique; the two columns and their ASC orders must appear in
        // this order.
        _indicesPlaylistDetails.add(TableInfo.Index("index_playlist_details_stream_id_playlist_id",
            false, listOf("stream_id", "playlist_id"), listOf("ASC", "ASC")))
        val _infoPlaylistDetails: TableInfo = TableInfo("playlist_details",
            _columnsPlaylistDetails, _foreignKeysPlaylistDetails, _indicesPlaylistDetails)
        val _existingPlaylistDetails: TableInfo = TableInfo.read(db, "playlist_details")
        if (!_infoPlaylistDetails.equals(_existingPlaylistDetails)) {
          return ValidationResult(false, """
              |playlist_details(com.branobex.app.musicplayer.model.db.PlaylistDetailEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylistDetails + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylistDetails)
        }
        val _columnsTabs: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsTabs.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("url", TableInfo.Column("url", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTabs.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // activeId is the only camelCase column name; it must match the file exactly, as the
        // CREATE statement spells it.
        _columnsTabs.put("activeId", TableInfo.Column("activeId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTabs: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTabs: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoTabs: TableInfo = TableInfo("tabs", _columnsTabs, _foreignKeysTabs, _indicesTabs)
        val _existingTabs: TableInfo = TableInfo.read(db, "tabs")
        if (!_infoTabs.equals(_existingTabs)) {
          return ValidationResult(false, """
              |tabs(com.branobex.app.musicplayer.model.db.TabEntity).
              | Expected:
              |""".trimMargin() + _infoTabs + """
              |
              | Found:
              |""".trimMargin() + _existingTabs)
        }
        val _columnsBookmarks: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        _columnsBookmarks.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsBookmarks.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBookmarks: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesBookmarks: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBookmarks: TableInfo = TableInfo("bookmarks", _columnsBookmarks,
            _foreignKeysBookmarks, _indicesBookmarks)
        val _existingBookmarks: TableInfo = TableInfo.read(db, "bookmarks")
        if (!_infoBookmarks.equals(_existingBookmarks)) {
          return ValidationResult(false, """
              |bookmarks(com.branobex.app.musicplayer.model.db.BookmarkEntity).
              | Expected:
              |""".trimMargin() + _infoBookmarks + """
              |
              | Found:
              |""".trimMargin() + _existingBookmarks)
        }
        val _columnsHistory: HashMap<String, TableInfo.Column> = HashMap<String,
            TableInfo.Column>(3)
        _columnsHistory.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysHistory: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesHistory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoHistory: TableInfo = TableInfo("history", _columnsHistory, _foreignKeysHistory,
            _indicesHistory)
        val _existingHistory: TableInfo = TableInfo.read(db, "history")
        if (!_infoHistory.equals(_existingHistory)) {
          return ValidationResult(false, """
              |history(com.branobex.app.musicplayer.model.db.HistoryEntity).
              | Expected:
              |""".trimMargin() + _infoHistory + """
              |
              | Found:
              |""".trimMargin() + _existingHistory)
        }
        // Reached only when all eight tables matched; null means no error message.
        return ValidationResult(true, null)
      }
    }, "872fb98540d5f31f630cf0812ffdffaf", "3e99f83c98fac73562388443bebb62c6")
    // A null config.name is passed through as is, which the framework helper treats as an
    // in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the configuration, so the kind of SQLite helper is chosen by whoever
    // builds the database, not by this class.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * No FTS shadow tables and no views exist, so both maps are empty; observers can subscribe only
   * to the eight table names listed.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "streams", "search_histories",
        "tags", "playlists", "playlist_details", "tabs", "bookmarks", "history")
  }

  /**
   * Throws when called on the main thread unless the configuration allows main thread queries.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Uses RoomDatabase's transaction methods rather than _db's so the invalidation tracker sees
      // the deletes and notifies observers.
      super.beginTransaction()
      // Foreign keys are checked at commit, so the order of the deletes does not matter.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // All eight tables are listed; a new table must be added here, or its rows would survive a
      // clear.
      for (_table in listOf("streams", "search_histories", "tags", "playlists", "playlist_details",
          "tabs", "bookmarks", "history")) {
        _db.execSQL("DELETE FROM `$_table`")
      }
      super.setTransactionSuccessful()
    } finally {
      // Runs even when a delete throws; without setTransactionSuccessful the transaction rolls
      // back and no rows are removed.
      super.endTransaction()
      // A full checkpoint copies the write-ahead log into the main file before VACUUM rewrites it;
      // the cursor is closed at once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction, so when the caller holds an outer one the file
      // is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Every DAO maps to an empty list: none of them needs a type converter supplied by the builder.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(StreamDao::class.java, emptyList())
    _typeConvertersMap.put(DownloadDao::class.java, emptyList())
    _typeConvertersMap.put(SearchHistoryDao::class.java, emptyList())
    _typeConvertersMap.put(TagDao::class.java, emptyList())
    _typeConvertersMap.put(PlaylistDao::class.java, emptyList())
    _typeConvertersMap.put(TabDao::class.java, emptyList())
    _typeConvertersMap.put(HistoryDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * An empty set means the builder need not supply any AutoMigrationSpec instances.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out
        AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no migrations, so this class adds no automatic migration steps to the version 3
   * schema.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The first call builds the DAO; every later call returns that same object.
   */
  public override fun streamDao(): StreamDao = _streamDao.value

  public override fun downloadDao(): DownloadDao = _downloadDao.value

  public override fun searchHistoryDao(): SearchHistoryDao = _searchHistoryDao.value

  public override fun tagDao(): TagDao = _tagDao.value

  public override fun playlistDao(): PlaylistDao = _playlistDao.value

  public override fun tabDao(): TabDao = _tabDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value
}
