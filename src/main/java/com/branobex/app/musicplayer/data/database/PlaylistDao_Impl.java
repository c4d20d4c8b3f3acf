/*
 * Stores playlists in the `playlists` table and their member streams in `playlist_details`, and
 * reads playlists back together with their joined `streams` rows. Every write runs through an
 * adapter or shared statement built once in the constructor, and each write runs inside its own
 * transaction on the database held in __db. Reads either return a value directly or return a Flow
 * that runs its query again whenever playlist_details, streams or playlists changes. Both Flow
 * reads first load the playlist rows, collect their ids as keys of a map, then fill each key's
 * stream list with one batched join before building the results.
 */
package com.branobex.app.musicplayer.data.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.DownloadEntity;
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity;
import com.branobex.app.musicplayer.model.db.PlaylistEntity;
import com.branobex.app.musicplayer.model.db.PlaylistWithStreams;
import com.branobex.app.musicplayer.model.db.StreamEntity;
import com.branobex.app.musicplayer.model.list.StreamItem;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PlaylistDao on the single RoomDatabase passed to the constructor, so every query and
 * write below goes to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  // Public so TubeDatabaseProvider can query the playlist tables on the same database.
  public final RoomDatabase __db;

  // Uses INSERT OR ABORT, so a constraint conflict makes insert() throw, and the enclosing
  // transaction is then ended without being marked successful, which rolls it back.
  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

  // Uses INSERT OR REPLACE: when a row conflicts on a unique key, the old row is removed and this
  // one is written, including its own created_at.
  private final EntityInsertionAdapter<PlaylistDetailEntity> __insertionAdapterOfPlaylistDetailEntity;

  // Uses INSERT OR IGNORE for batch adds: a conflicting row is skipped silently and the rest of
  // the batch still goes in.
  private final EntityInsertionAdapter<PlaylistDetailEntity> __insertionAdapterOfPlaylistDetailEntity_1;

  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity_1;

  // Matches one membership row on both playlist_id and stream_id; created_at is not bound, so its
  // value does not affect which row is deleted.
  private final EntityDeletionOrUpdateAdapter<PlaylistDetailEntity> __deletionAdapterOfPlaylistDetailEntity;

  // Renames one playlist; binds the name first and the id second.
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  // Sets order_by and custom_order_stream_ids together and leaves order_type unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrderType;

  // Sets order_by and order_type together and leaves custom_order_stream_ids unchanged.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOrder;

  // Deletes the playlists row for one id; this statement itself touches no playlist_details rows.
  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;

  // Deletes a stream's membership row in every playlist at once, because only stream_id is
  // matched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDetailByMediaId;

  // Only stores the database and builds the statement holders; nothing is sent to the database
  // until one of the methods below is called.
  public PlaylistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The last placeholder is wrapped in nullif(?, 0), so an entity id of 0 is written as NULL
        // while any other id is written as given; getId()=0 gives NULL and getId()=5 gives 5.
        return "INSERT OR ABORT INTO `playlists` (`name`,`order_by`,`order_type`,`custom_order_stream_ids`,`created_at`,`playlist_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistEntity entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getOrderBy());
        statement.bindString(3, entity.getOrderType());
        // custom_order_stream_ids is the only nullable playlist column here, so a null value has
        // to go through bindNull instead of bindString.
        if (entity.getCustomOrderStreamIds() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomOrderStreamIds());
        }
        statement.bindLong(5, entity.getCreatedAt());
        // Slot 6 is the nullif(?, 0) placeholder, so this is where an id of 0 turns into NULL.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__insertionAdapterOfPlaylistDetailEntity = new EntityInsertionAdapter<PlaylistDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `playlist_details` (`playlist_id`,`stream_id`,`created_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistDetailEntity entity) {
        // Slot order must match the column list in createQuery: playlist_id, stream_id,
        // created_at.
        statement.bindLong(1, entity.getPlaylistId());
        statement.bindString(2, entity.getStreamId());
        statement.bindLong(3, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfPlaylistDetailEntity_1 = new EntityInsertionAdapter<PlaylistDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `playlist_details` (`playlist_id`,`stream_id`,`created_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistDetailEntity entity) {
        statement.bindLong(1, entity.getPlaylistId());
        statement.bindString(2, entity.getStreamId());
        statement.bindLong(3, entity.getCreatedAt());
      }
    };
    this.__insertionAdapterOfPlaylistEntity_1 = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `playlists` (`name`,`order_by`,`order_type`,`custom_order_stream_ids`,`created_at`,`playlist_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistEntity entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getOrderBy());
        statement.bindString(3, entity.getOrderType());
        if (entity.getCustomOrderStreamIds() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomOrderStreamIds());
        }
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getId());
      }
    };
    this.__deletionAdapterOfPlaylistDetailEntity = new EntityDeletionOrUpdateAdapter<PlaylistDetailEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `playlist_details` WHERE `playlist_id` = ? AND `stream_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistDetailEntity entity) {
        // Only the two key columns are bound, matching the two placeholders in the DELETE.
        statement.bindLong(1, entity.getPlaylistId());
        statement.bindString(2, entity.getStreamId());
      }
    };
    new EntityDeletionOrUpdateAdapter<PlaylistEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `playlists` SET `name` = ?,`order_by` = ?,`order_type` = ?,`custom_order_stream_ids` = ?,`created_at` = ?,`playlist_id` = ? WHERE `playlist_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PlaylistEntity entity) {
        statement.bindString(1, entity.getName());
        statement.bindString(2, entity.getOrderBy());
        statement.bindString(3, entity.getOrderType());
        if (entity.getCustomOrderStreamIds() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCustomOrderStreamIds());
        }
        statement.bindLong(5, entity.getCreatedAt());
        statement.bindLong(6, entity.getId());
        statement.bindLong(7, entity.getId());
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE playlists SET name = ? WHERE playlist_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrderType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The statement has three placeholders: order_by, then the custom id list, then the
        // playlist id in the WHERE clause.
        final String _query = "UPDATE playlists SET order_by = ?, custom_order_stream_ids=? WHERE playlist_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOrder = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE playlists SET order_by = ?, order_type = ? WHERE playlist_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playlists WHERE playlist_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDetailByMediaId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM playlist_details WHERE stream_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPlaylistDetailReplace(final PlaylistDetailEntity playlistDetailEntity) {
    // Fails fast if a suspending coroutine transaction is active, because this is a blocking call
    // that opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An existing row with the same key is overwritten, so a repeat insert refreshes created_at;
      // addToPlaylist keeps the old row instead.
      __insertionAdapterOfPlaylistDetailEntity.insert(playlistDetailEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlaylistDetail(final PlaylistDetailEntity playlistDetailEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the DELETE with this entity's playlist_id and stream_id; if no row matches,
      // nothing changes and no error is raised.
      __deletionAdapterOfPlaylistDetailEntity.handle(playlistDetailEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateName(final int playlistId, final String name) {
    __db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled statement, and the outer finally returns it on every
    // path, so a failed update still leaves it free for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
    int _argIndex = 1;
    // Binding follows the placeholder order in the SQL: the name goes in slot 1 and the playlist
    // id in slot 2.
    _stmt.bindString(_argIndex, name);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, playlistId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateName.release(_stmt);
    }
  }

  @Override
  public PlaylistDetailEntity getPlaylistDetail(final String mediaId) {
    // Both keys of the membership row are required: the playlist id in slot 1 and the stream id in
    // slot 2.
    final String _sql = "SELECT * FROM playlist_details WHERE playlist_id = ? AND stream_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The detail row is always looked up in playlist 0
    _statement.bindLong(_argIndex, 0);
    _argIndex = 2;
    _statement.bindString(_argIndex, mediaId);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and reads the rows directly; the cursor and the pooled query
    // are both released in finally, even if column lookup throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
      final int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final PlaylistDetailEntity _result;
      // Only the first matching row is read; if no row matches, the method returns null instead of
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getInt(_cursorIndexOfPlaylistId);
        final String _tmpStreamId;
        _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _result = new PlaylistDetailEntity(_tmpPlaylistId,_tmpStreamId,_tmpCreatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<PlaylistWithStreams>> getAllPlaylists() {
    // Orders by created_at descending, so a playlist created later appears earlier in the list.
    final String _sql = "SELECT * FROM playlists ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow watches all three tables because the stream lists come from a join; adding a stream
    // to a playlist or editing a stream row triggers a new emission even when the playlists table
    // itself is unchanged.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"playlist_details","streams",
      "playlists"}, new Callable<List<PlaylistWithStreams>>() {
      @Override
      @NonNull
      public List<PlaylistWithStreams> call() throws Exception {
        // The playlist query and the relation query run in one transaction, so both read the same
        // state of the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "order_by");
            final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfCustomOrderStreamIds = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order_stream_ids");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
            // Keyed by playlist id; every key gets an empty list up front, so a playlist with no
            // streams still receives a non-null empty list later.
            final androidx.collection.LongSparseArray<ArrayList<StreamEntity>> _collectionstreams = new androidx.collection.LongSparseArray<ArrayList<StreamEntity>>();
            while (_cursor.moveToNext()) {
              final long _key;
              _key = _cursor.getLong(_cursorIndexOfId);
              // containsKey prevents a second row with the same id from replacing a list that is
              // already in the map.
              if (!_collectionstreams.containsKey(_key)) {
                _collectionstreams.put(_key, new ArrayList<StreamEntity>());
              }
            }
            // The first loop left the cursor after the last row; moving back to -1 lets the second
            // loop's moveToNext start again at row 0.
            _cursor.moveToPosition(-1);
            // Fills the lists in place; the map's list objects are the same ones later attached to
            // each PlaylistWithStreams.
            __fetchRelationshipstreamsAscomBranobexAppMusicplayerModelDbStreamEntity(_collectionstreams);
            final List<PlaylistWithStreams> _result = new ArrayList<PlaylistWithStreams>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PlaylistEntity _item;
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpOrderBy;
              _tmpOrderBy = _cursor.getString(_cursorIndexOfOrderBy);
              final String _tmpOrderType;
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
              final String _tmpCustomOrderStreamIds;
              if (_cursor.isNull(_cursorIndexOfCustomOrderStreamIds)) {
                _tmpCustomOrderStreamIds = null;
              } else {
                _tmpCustomOrderStreamIds = _cursor.getString(_cursorIndexOfCustomOrderStreamIds);
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              // The constructor takes no id, so the id is read separately and set afterwards with
              // setId.
              _item = new PlaylistEntity(_tmpName,_tmpOrderBy,_tmpOrderType,_tmpCustomOrderStreamIds,_tmpCreatedAt);
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final ArrayList<StreamEntity> _tmpStreamsCollection;
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // The lookup always finds a list, because the first pass stored an entry for every
              // id read from this same cursor.
              _tmpStreamsCollection = _collectionstreams.get(_tmpKey);
              final PlaylistWithStreams _item_1 = new PlaylistWithStreams(_item,_tmpStreamsCollection);
              _result.add(_item_1);
            }
            // Marking success only after all rows are built means an exception while mapping a row
            // ends the transaction without committing.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The same statement is reused for every emission of the Flow, so it is released only when
      // this callable is finalized, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<PlaylistWithStreams> getPlaylistById(final int playlistId) {
    final String _sql = "SELECT * FROM playlists WHERE playlist_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here; every later emission of the Flow queries the same playlist.
    _statement.bindLong(_argIndex, playlistId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"playlist_details","streams",
      "playlists"}, new Callable<PlaylistWithStreams>() {
      @Override
      @Nullable
      public PlaylistWithStreams call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfOrderBy = CursorUtil.getColumnIndexOrThrow(_cursor, "order_by");
            final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
            final int _cursorIndexOfCustomOrderStreamIds = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_order_stream_ids");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlist_id");
            final androidx.collection.LongSparseArray<ArrayList<StreamEntity>> _collectionstreams = new androidx.collection.LongSparseArray<ArrayList<StreamEntity>>();
            while (_cursor.moveToNext()) {
              final long _key;
              _key = _cursor.getLong(_cursorIndexOfId);
              if (!_collectionstreams.containsKey(_key)) {
                _collectionstreams.put(_key, new ArrayList<StreamEntity>());
              }
            }
            _cursor.moveToPosition(-1);
            // The map holds at most the ids read by the first pass over this cursor, so the join
            // below fetches streams only for those playlists.
            __fetchRelationshipstreamsAscomBranobexAppMusicplayerModelDbStreamEntity(_collectionstreams);
            final PlaylistWithStreams _result;
            // Only the first row is mapped into the result; if the cursor is empty, the emitted
            // value is null.
            if (_cursor.moveToFirst()) {
              final PlaylistEntity _item;
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpOrderBy;
              _tmpOrderBy = _cursor.getString(_cursorIndexOfOrderBy);
              final String _tmpOrderType;
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
              final String _tmpCustomOrderStreamIds;
              if (_cursor.isNull(_cursorIndexOfCustomOrderStreamIds)) {
                _tmpCustomOrderStreamIds = null;
              } else {
                _tmpCustomOrderStreamIds = _cursor.getString(_cursorIndexOfCustomOrderStreamIds);
              }
              final long _tmpCreatedAt;
              _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              _item = new PlaylistEntity(_tmpName,_tmpOrderBy,_tmpOrderType,_tmpCustomOrderStreamIds,_tmpCreatedAt);
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final ArrayList<StreamEntity> _tmpStreamsCollection;
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _tmpStreamsCollection = _collectionstreams.get(_tmpKey);
              _result = new PlaylistWithStreams(_item,_tmpStreamsCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteDetailByMediaId(final String mediaId) {
    // This method and the three write methods after it bind their own arguments to a freshly
    // acquired shared statement and then pass it to __executeUpdate, which runs it and releases
    // it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDetailByMediaId.acquire();
    _stmt.bindString(1, mediaId);
    __executeUpdate(__preparedStmtOfDeleteDetailByMediaId, _stmt);
  }

  @Override
  public void updateOrder(final int playlistId, final String orderBy, final String orderType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrder.acquire();
    _stmt.bindString(1, orderBy);
    _stmt.bindString(2, orderType);
    // The playlist id is bound last because it fills the WHERE placeholder that follows the two
    // SET values.
    _stmt.bindLong(3, playlistId);
    __executeUpdate(__preparedStmtOfUpdateOrder, _stmt);
  }

  @Override
  public void updateOrderType(final int playlistId, final String orderBy,
      final String customOrderStreamIds) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOrderType.acquire();
    _stmt.bindString(1, orderBy);
    // A null custom id list clears the column to NULL instead of failing in bindString.
    if (customOrderStreamIds == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, customOrderStreamIds);
    }
    _stmt.bindLong(3, playlistId);
    __executeUpdate(__preparedStmtOfUpdateOrderType, _stmt);
  }

  @Override
  public void deletePlaylist(final int playlistId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
    // Removes only the playlists row; membership rows are changed here only if the schema's own
    // rules cascade the delete.
    _stmt.bindLong(1, playlistId);
    __executeUpdate(__preparedStmtOfDeletePlaylist, _stmt);
  }

  // Runs a bound shared statement in a transaction and always gives it back.
  private void __executeUpdate(final SharedSQLiteStatement _shared,
      final SupportSQLiteStatement _stmt) {
    // The caller must have acquired _stmt from _shared and bound it; release always happens in the
    // outer finally, even when beginTransaction or the update throws.
    __db.assertNotSuspendingTransaction();
    try {
      __db.beginTransaction();
      try {
        // The number of affected rows is discarded, so an update that matches no row finishes
        // without any error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }

  // A playlist whose name is taken makes the insert throw SQLiteConstraintException.
  @Override
  public void insertPlaylist(final PlaylistEntity playlist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in its own transaction; if the insert throws, endTransaction runs without success and
      // nothing is written.
      __insertionAdapterOfPlaylistEntity.insert(playlist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Streams already in the playlist keep their row and its created_at.
  @Override
  public void addToPlaylist(final List<PlaylistDetailEntity> playlistDetails) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so if one row throws, the rows already
      // inserted in that call are rolled back as well.
      __insertionAdapterOfPlaylistDetailEntity_1.insert(playlistDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> getStreamIdsByPlaylistIds(final int playlistId, final boolean isReversed) {
    // When the flag is 1, the CASE yields created_at and the first sort key orders newest first;
    // when it is 0, the CASE yields NULL for every row, so the second key decides. For created_at
    // values 10, 20 and 30, reversed gives 30, 20, 10 and not reversed gives 10, 20, 30.
    final String _sql = "SELECT stream_id FROM playlist_details WHERE playlist_id = ? ORDER BY CASE WHEN ? THEN created_at END DESC, created_at ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, playlistId);
    // SQLite has no boolean type, so the flag is bound as 1 or 0 and tested directly by CASE WHEN.
    _statement.bindLong(2, isReversed ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count, so an unknown playlist id simply yields an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Index 0 is safe because stream_id is the only column selected.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private void __fetchRelationshipstreamsAscomBranobexAppMusicplayerModelDbStreamEntity(
      @NonNull final androidx.collection.LongSparseArray<ArrayList<StreamEntity>> _map) {
    // An empty map returns early, which avoids building an invalid IN () clause and running a
    // query with no keys.
    if (_map.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches of at most MAX_BIND_PARAMETER_CNT keys
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The batch map reuses the caller's list objects, so streams added during a batch land in
      // the caller's map. For a map holding 2.5 times the limit, this makes two full batches
      // followed by one half-size batch.
      final LongSparseArray<ArrayList<StreamEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<StreamEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // Keys are copied in the map's index order, and each recursive call receives no more than
        // the limit, so it never batches again.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipstreamsAscomBranobexAppMusicplayerModelDbStreamEntity(_tmpInnerMap);
          // Clearing after each full batch means the next group starts empty and no key is queried
          // twice.
          _tmpInnerMap.clear();
          _tmpIndex = 0;
        }
      }
      // Sends the leftover keys that did not fill a whole batch; if the count divides evenly, this
      // is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipstreamsAscomBranobexAppMusicplayerModelDbStreamEntity(_tmpInnerMap);
      }
      // All keys have been handled by the batches, so the single-query path below must not run as
      // well.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Joins each membership row to its stream and selects the junction's playlist_id last, so
    // every row can be sent to the right list. A stream that belongs to several requested
    // playlists comes back once for each of them.
    _stringBuilder.append("SELECT `streams`.`stream_id` AS `stream_id`,`streams`.`url` AS `url`,`streams`.`title` AS `title`,`streams`.`instance_type` AS `instance_type`,`streams`.`stream_type` AS `stream_type`,`streams`.`duration` AS `duration`,`streams`.`artist` AS `artist`,`streams`.`artist_url` AS `artist_url`,`streams`.`album` AS `album`,`streams`.`album_url` AS `album_url`,`streams`.`thumbnail_url` AS `thumbnail_url`,`streams`.`view_count` AS `view_count`,`streams`.`textual_upload_date` AS `textual_upload_date`,`streams`.`upload_date` AS `upload_date`,`streams`.`is_upload_date_approximation` AS `is_upload_date_approximation`,`streams`.`override_title` AS `override_title`,`streams`.`download_type` AS `download_type`,`streams`.`quality` AS `quality`,`streams`.`status` AS `status`,`streams`.`file_extension` AS `file_extension`,`streams`.`file_mime_type` AS `file_mime_type`,`streams`.`url_expire_time` AS `url_expire_time`,`streams`.`max` AS `max`,`streams`.`progress` AS `progress`,`streams`.`audio_url` AS `audio_url`,`streams`.`video_url` AS `video_url`,`streams`.`photo_url` AS `photo_url`,`streams`.`file_uri` AS `file_uri`,`streams`.`system_download_id` AS `system_download_id`,`streams`.`created_at` AS `created_at`,`streams`.`updated_at` AS `updated_at`,_junction.`playlist_id` FROM `playlist_details` AS _junction INNER JOIN `streams` ON (_junction.`stream_id` = `streams`.`stream_id`) WHERE _junction.`playlist_id` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder for each key, so three keys produce "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in map index order starting at slot 1, matching the placeholder count
    // exactly.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.playlist_id;
      final int _itemKeyIndex = 31;
      // These fixed positions follow the alias order in the SELECT above, so adding, removing or
      // reordering a selected column shifts every index after it.
      final int _cursorIndexOfStreamId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfTitle = 2;
      final int _cursorIndexOfInstanceType = 3;
      final int _cursorIndexOfStreamType = 4;
      final int _cursorIndexOfDuration = 5;
      final int _cursorIndexOfArtist = 6;
      final int _cursorIndexOfArtistUrl = 7;
      final int _cursorIndexOfAlbum = 8;
      final int _cursorIndexOfAlbumUrl = 9;
      final int _cursorIndexOfThumbnailUrl = 10;
      final int _cursorIndexOfViewCount = 11;
      final int _cursorIndexOfTextualUploadDate = 12;
      final int _cursorIndexOfUploadDate = 13;
      final int _cursorIndexOfIsUploadDateApproximation = 14;
      final int _cursorIndexOfOverrideTitle = 15;
      final int _cursorIndexOfDownloadType = 16;
      final int _cursorIndexOfQuality = 17;
      final int _cursorIndexOfStatus = 18;
      final int _cursorIndexOfFileExtension = 19;
      final int _cursorIndexOfFileMimeType = 20;
      final int _cursorIndexOfUrlExpireTime = 21;
      final int _cursorIndexOfMax = 22;
      final int _cursorIndexOfProgress = 23;
      final int _cursorIndexOfAudioUrl = 24;
      final int _cursorIndexOfVideoUrl = 25;
      final int _cursorIndexOfPhotoUrl = 26;
      final int _cursorIndexOfFileUri = 27;
      final int _cursorIndexOfSystemDownloadId = 28;
      final int _cursorIndexOfCreatedAt = 29;
      final int _cursorIndexOfUpdatedAt = 30;
      while (_cursor.moveToNext()) {
        final long _key = _cursor.getLong(_itemKeyIndex);
        // Each row is matched to its list through the playlist id; a row whose key is not in the
        // map is skipped.
        final ArrayList<StreamEntity> _tmpRelation = _map.get(_key);
        if (_tmpRelation != null) {
          final StreamEntity _item_1;
          final String _tmpStreamId;
          _tmpStreamId = _cursor.getString(_cursorIndexOfStreamId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final StreamItem.InstanceType _tmpInstanceType;
          final String _tmp;
          _tmp = _cursor.getString(_cursorIndexOfInstanceType);
          // The enum is stored as its constant name; any other text throws
          // IllegalArgumentException, which stops the whole load and propagates to the caller or
          // the Flow.
          switch (_tmp) {
            case "LOCAL": {
              _tmpInstanceType = StreamItem.InstanceType.LOCAL;
              break;
            }
            case "NETWORK": {
              _tmpInstanceType = StreamItem.InstanceType.NETWORK;
              break;
            }
            case "DOWNLOAD": {
              _tmpInstanceType = StreamItem.InstanceType.DOWNLOAD;
              break;
            }
            case "NONE": {
              _tmpInstanceType = StreamItem.InstanceType.NONE;
              break;
            }
            default: {
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
            }
          }
          final StreamItem.StreamType _tmpStreamType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStreamType);
          // Uses the same name-to-enum mapping: only NONE, AUDIO and VIDEO are accepted.
          switch (_tmp_1) {
            case "NONE": {
              _tmpStreamType = StreamItem.StreamType.NONE;
              break;
            }
            case "AUDIO": {
              _tmpStreamType = StreamItem.StreamType.AUDIO;
              break;
            }
            case "VIDEO": {
              _tmpStreamType = StreamItem.StreamType.VIDEO;
              break;
            }
            default: {
              throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_1);
            }
          }
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final String _tmpArtist;
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          final String _tmpArtistUrl;
          if (_cursor.isNull(_cursorIndexOfArtistUrl)) {
            _tmpArtistUrl = null;
          } else {
            _tmpArtistUrl = _cursor.getString(_cursorIndexOfArtistUrl);
          }
          final String _tmpAlbum;
          if (_cursor.isNull(_cursorIndexOfAlbum)) {
            _tmpAlbum = null;
          } else {
            _tmpAlbum = _cursor.getString(_cursorIndexOfAlbum);
          }
          final String _tmpAlbumUrl;
          if (_cursor.isNull(_cursorIndexOfAlbumUrl)) {
            _tmpAlbumUrl = null;
          } else {
            _tmpAlbumUrl = _cursor.getString(_cursorIndexOfAlbumUrl);
          }
          final String _tmpThumbnailUrl;
          if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
            _tmpThumbnailUrl = null;
          } else {
            _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
          }
          // A boxed Long keeps the difference between a NULL view count and a count of 0.
          final Long _tmpViewCount;
          if (_cursor.isNull(_cursorIndexOfViewCount)) {
            _tmpViewCount = null;
          } else {
            _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
          }
          final String _tmpTextualUploadDate;
          if (_cursor.isNull(_cursorIndexOfTextualUploadDate)) {
            _tmpTextualUploadDate = null;
          } else {
            _tmpTextualUploadDate = _cursor.getString(_cursorIndexOfTextualUploadDate);
          }
          final OffsetDateTime _tmpUploadDate;
          // The upload date is read as a nullable long and handed to Converters, which produces
          // the OffsetDateTime.
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfUploadDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfUploadDate);
          }
          _tmpUploadDate = Converters.offsetDateTimeFromTimestamp(_tmp_2);
          final Boolean _tmpIsUploadDateApproximation;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsUploadDateApproximation)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsUploadDateApproximation);
          }
          // SQLite stores the flag as an integer: 1 maps to true, 0 to false, and NULL stays null.
          if (_tmp_3 == null) {
            _tmpIsUploadDateApproximation = null;
          } else {
            _tmpIsUploadDateApproximation = _tmp_3 != 0;
          }
          final DownloadEntity _tmpDownloadDetail;
          // The embedded download detail is absent only when all of its columns are null
          if (_cursor.isNull(_cursorIndexOfOverrideTitle) && _cursor.isNull(_cursorIndexOfDownloadType)
              && _cursor.isNull(_cursorIndexOfQuality) && _cursor.isNull(_cursorIndexOfStatus)
              && _cursor.isNull(_cursorIndexOfFileExtension) && _cursor.isNull(_cursorIndexOfFileMimeType)
              && _cursor.isNull(_cursorIndexOfUrlExpireTime) && _cursor.isNull(_cursorIndexOfMax)
              && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfAudioUrl)
              && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfPhotoUrl)
              && _cursor.isNull(_cursorIndexOfFileUri) && _cursor.isNull(_cursorIndexOfSystemDownloadId)
              && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpDownloadDetail = null;
          } else {
            // At least one of the 16 download columns is non-null here, so a DownloadEntity is
            // built from all of them.
            final String _tmpOverrideTitle;
            _tmpOverrideTitle = _cursor.getString(_cursorIndexOfOverrideTitle);
            final DownloadEntity.DownloadType _tmpDownloadType;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfDownloadType);
            // Accepts only the eight listed names; an unknown download type throws and aborts the
            // load like the other enum fields.
            switch (_tmp_4) {
              case "AUDIO": {
                _tmpDownloadType = DownloadEntity.DownloadType.AUDIO;
                break;
              }
              case "VIDEO": {
                _tmpDownloadType = DownloadEntity.DownloadType.VIDEO;
                break;
              }
              case "PHOTO": {
                _tmpDownloadType = DownloadEntity.DownloadType.PHOTO;
                break;
              }
              case "YTDL_VIDEO": {
                _tmpDownloadType = DownloadEntity.DownloadType.YTDL_VIDEO;
                break;
              }
              case "YTDL_AUDIO": {
                _tmpDownloadType = DownloadEntity.DownloadType.YTDL_AUDIO;
                break;
              }
              case "YTDL_COMBINE": {
                _tmpDownloadType = DownloadEntity.DownloadType.YTDL_COMBINE;
                break;
              }
              case "COMBINE": {
                _tmpDownloadType = DownloadEntity.DownloadType.COMBINE;
                break;
              }
              case "NONE": {
                _tmpDownloadType = DownloadEntity.DownloadType.NONE;
                break;
              }
              default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_4);
              }
            }
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final DownloadEntity.DownloadStatus _tmpStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
            // The status text maps to one of six constants; any other value throws
            // IllegalArgumentException.
            switch (_tmp_5) {
              case "NEW": {
                _tmpStatus = DownloadEntity.DownloadStatus.NEW;
                break;
              }
              case "PROCESSING": {
                _tmpStatus = DownloadEntity.DownloadStatus.PROCESSING;
                break;
              }
              case "PAUSED": {
                _tmpStatus = DownloadEntity.DownloadStatus.PAUSED;
                break;
              }
              case "FAILED": {
                _tmpStatus = DownloadEntity.DownloadStatus.FAILED;
                break;
              }
              case "SUCCESS": {
                _tmpStatus = DownloadEntity.DownloadStatus.SUCCESS;
                break;
              }
              case "NONE": {
                _tmpStatus = DownloadEntity.DownloadStatus.NONE;
                break;
              }
              default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp_5);
              }
            }
            final String _tmpFileExtension;
            _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
            final String _tmpFileMimeType;
            _tmpFileMimeType = _cursor.getString(_cursorIndexOfFileMimeType);
            final long _tmpUrlExpireTime;
            _tmpUrlExpireTime = _cursor.getLong(_cursorIndexOfUrlExpireTime);
            final long _tmpMax;
            _tmpMax = _cursor.getLong(_cursorIndexOfMax);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            final String _tmpAudioUrl;
            if (_cursor.isNull(_cursorIndexOfAudioUrl)) {
              _tmpAudioUrl = null;
            } else {
              _tmpAudioUrl = _cursor.getString(_cursorIndexOfAudioUrl);
            }
            final String _tmpVideoUrl;
            if (_cursor.isNull(_cursorIndexOfVideoUrl)) {
              _tmpVideoUrl = null;
            } else {
              _tmpVideoUrl = _cursor.getString(_cursorIndexOfVideoUrl);
            }
            final String _tmpPhotoUrl;
            if (_cursor.isNull(_cursorIndexOfPhotoUrl)) {
              _tmpPhotoUrl = null;
            } else {
              _tmpPhotoUrl = _cursor.getString(_cursorIndexOfPhotoUrl);
            }
            final String _tmpFileUri;
            if (_cursor.isNull(_cursorIndexOfFileUri)) {
              _tmpFileUri = null;
            } else {
              _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
            }
            final Long _tmpSystemDownloadId;
            if (_cursor.isNull(_cursorIndexOfSystemDownloadId)) {
              _tmpSystemDownloadId = null;
            } else {
              _tmpSystemDownloadId = _cursor.getLong(_cursorIndexOfSystemDownloadId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // The constructor arguments follow the column order 15 to 30, with the nullable URL,
            // file and id fields passed through as null where the column is NULL.
            _tmpDownloadDetail = new DownloadEntity(_tmpOverrideTitle,_tmpDownloadType,_tmpQuality,_tmpStatus,_tmpFileExtension,_tmpFileMimeType,_tmpUrlExpireTime,_tmpMax,_tmpProgress,_tmpAudioUrl,_tmpVideoUrl,_tmpPhotoUrl,_tmpFileUri,_tmpSystemDownloadId,_tmpCreatedAt,_tmpUpdatedAt);
          }
          // The download detail may be null, which is the case when the stream row has no download
          // data.
          _item_1 = new StreamEntity(_tmpStreamId,_tmpUrl,_tmpTitle,_tmpInstanceType,_tmpStreamType,_tmpDuration,_tmpArtist,_tmpArtistUrl,_tmpAlbum,_tmpAlbumUrl,_tmpThumbnailUrl,_tmpViewCount,_tmpTextualUploadDate,_tmpUploadDate,_tmpIsUploadDateApproximation,_tmpDownloadDetail);
          // Adds to the list object held in the caller's map, which is how the streams reach the
          // PlaylistWithStreams results built after this method returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
