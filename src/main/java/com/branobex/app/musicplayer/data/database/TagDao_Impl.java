/*
 * Implements TagDao for the tags table, whose rows carry track metadata and lyrics under an id and
 * are looked up by url or media_id. Inserts and updates go through two entity adapters that share
 * __bindColumns for placeholders 1 to 13 and bind the id separately. Every read, including the
 * lyrics Flow, maps rows through __tagsOf. insertOrUpdateAfterDownloadSuccess and updateLyrics run
 * the interface's default bodies inside one transaction, so their reads and writes see and commit
 * one state.
 */
package com.branobex.app.musicplayer.data.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.TagEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TagDao_Impl implements TagDao {
  // Public so TubeDatabaseProvider can query the tags table on the same database.
  public final RoomDatabase __db;

  private final EntityInsertionAdapter<TagEntity> __insertionAdapterOfTagEntity;

  private final EntityDeletionOrUpdateAdapter<TagEntity> __updateAdapterOfTagEntity;

  // Sets lyrics on every row whose url equals the second argument or whose media_id equals the
  // third. Passing the same value for both matches on either column.
  private final SharedSQLiteStatement __preparedStmtOfInternalUpdateLyrics;

  public TagDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTagEntity = new EntityInsertionAdapter<TagEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) lets an id of 0 take the next AUTOINCREMENT value.
        return "INSERT OR ABORT INTO `tags` (`url`,`media_id`,`thumbnail_url`,`thumbnail_path`,`lyrics`,`title`,`artist`,`album_title`,`album_artist`,`genre`,`year`,`track_no`,`disc_no`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagEntity entity) {
        __bindColumns(statement, entity);
        // A non-zero id is written as given, and INSERT OR ABORT then fails if a row already holds
        // it.
        statement.bindLong(14, entity.getId());
      }
    };
    this.__updateAdapterOfTagEntity = new EntityDeletionOrUpdateAdapter<TagEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `tags` SET `url` = ?,`media_id` = ?,`thumbnail_url` = ?,`thumbnail_path` = ?,`lyrics` = ?,`title` = ?,`artist` = ?,`album_title` = ?,`album_artist` = ?,`genre` = ?,`year` = ?,`track_no` = ?,`disc_no` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TagEntity entity) {
        __bindColumns(statement, entity);
        // The id is bound twice: 14 rewrites the id column with its own value, and 15 selects the
        // row, so the key never changes.
        statement.bindLong(14, entity.getId());
        statement.bindLong(15, entity.getId());
      }
    };
    this.__preparedStmtOfInternalUpdateLyrics = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tags SET lyrics = ? WHERE url = ? OR media_id = ?";
        return _query;
      }
    };
  }

  // Binds the thirteen data columns 1 to 13 in table order; null values become NULL.
  private static void __bindColumns(final SupportSQLiteStatement statement, final TagEntity entity) {
    final String[] _texts = {entity.getUrl(), entity.getMediaId(), entity.getThumbnailUrl(),
        entity.getThumbnailPath(), entity.getLyrics(), entity.getTitle(), entity.getArtist(),
        entity.getAlbumTitle(), entity.getAlbumArtist(), entity.getGenre()};
    for (int i = 0; i < _texts.length; i++) {
      if (_texts[i] == null) {
        statement.bindNull(i + 1);
      } else {
        statement.bindString(i + 1, _texts[i]);
      }
    }
    final Integer[] _numbers = {entity.getYear(), entity.getTrackNo(), entity.getDiscNo()};
    // Numbers continue after the ten texts: year 11, track_no 12, disc_no 13, matching the column
    // order of both queries.
    for (int i = 0; i < _numbers.length; i++) {
      if (_numbers[i] == null) {
        statement.bindNull(11 + i);
      } else {
        statement.bindLong(11 + i, _numbers[i]);
      }
    }
  }

  @Override
  public void insertOrUpdateAfterDownloadSuccess(final TagEntity entity) {
    // Wraps the default body in one transaction. Transactions opened by the DAO calls it makes
    // nest inside it, and an exception skips setTransactionSuccessful, so all of its writes roll
    // back.
    __db.beginTransaction();
    try {
      TagDao.super.insertOrUpdateAfterDownloadSuccess(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLyrics(final String urlOrMediaId, final String lyrics) {
    // This is the same wrapping for the default updateLyrics body, so whatever it reads and writes
    // happens as one unit.
    __db.beginTransaction();
    try {
      TagDao.super.updateLyrics(urlOrMediaId, lyrics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void internalInsert(final TagEntity tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert, not insertAndReturnId, is used here, so the new row's id is not reported back and
      // the passed entity keeps the id it had, 0 included.
      __insertionAdapterOfTagEntity.insert(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TagEntity tag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so a tag whose id matches no row is not saved and no
      // error is raised.
      __updateAdapterOfTagEntity.handle(tag);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void internalUpdateLyrics(final String lyrics, final String urlOrMediaId,
      final String urlOrMediaId2) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInternalUpdateLyrics.acquire();
    // All three values are bound as text with no null branch, so callers must pass non-null
    // values.
    _stmt.bindString(1, lyrics);
    _stmt.bindString(2, urlOrMediaId);
    _stmt.bindString(3, urlOrMediaId2);
    try {
      __db.beginTransaction();
      try {
        // Every matching row receives the lyrics. No match is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfInternalUpdateLyrics.release(_stmt);
    }
  }

  @Override
  public TagEntity internalGetTagByUrl(final String url) {
    // If several rows share the url, only the first row the cursor returns is kept.
    return __firstTag("SELECT * FROM tags WHERE url = ?", url);
  }

  @Override
  public TagEntity internalGetTagByMediaId(final String mediaId) {
    return __firstTag("SELECT * FROM tags WHERE media_id = ?", mediaId);
  }

  // A null key is bound as NULL and so matches no row.
  private TagEntity __firstTag(final String _sql, final String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (key == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TagEntity> _rows = __tagsOf(_cursor);
      // Every matching row is mapped before the first is taken. With no match, the result is null.
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<TagEntity>> getAllLyrics() {
    // Returns only tags that have lyrics, highest id first.
    final String _sql = "SELECT * FROM tags WHERE lyrics IS NOT NULL ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call() whenever the tags table is invalidated. The one statement serves every
    // run and is released when the Callable is finalized.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tags"}, new Callable<List<TagEntity>>() {
      @Override
      @NonNull
      public List<TagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __tagsOf(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Maps every row; the id is set after construction since it is not a constructor field.
  private static List<TagEntity> __tagsOf(final Cursor _cursor) {
    // Columns are looked up by name, so the mapping holds whatever order SELECT * returns them in.
    // A missing column throws.
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
    final int _cursorIndexOfThumbnailPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_path");
    final int _cursorIndexOfLyrics = CursorUtil.getColumnIndexOrThrow(_cursor, "lyrics");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
    final int _cursorIndexOfAlbumTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "album_title");
    final int _cursorIndexOfAlbumArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "album_artist");
    final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
    final int _cursorIndexOfTrackNo = CursorUtil.getColumnIndexOrThrow(_cursor, "track_no");
    final int _cursorIndexOfDiscNo = CursorUtil.getColumnIndexOrThrow(_cursor, "disc_no");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final List<TagEntity> _result = new ArrayList<TagEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final TagEntity _item = new TagEntity(
          _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
          _cursor.isNull(_cursorIndexOfMediaId) ? null : _cursor.getString(_cursorIndexOfMediaId),
          _cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl),
          _cursor.isNull(_cursorIndexOfThumbnailPath) ? null : _cursor.getString(_cursorIndexOfThumbnailPath),
          _cursor.isNull(_cursorIndexOfLyrics) ? null : _cursor.getString(_cursorIndexOfLyrics),
          _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
          _cursor.isNull(_cursorIndexOfArtist) ? null : _cursor.getString(_cursorIndexOfArtist),
          _cursor.isNull(_cursorIndexOfAlbumTitle) ? null : _cursor.getString(_cursorIndexOfAlbumTitle),
          _cursor.isNull(_cursorIndexOfAlbumArtist) ? null : _cursor.getString(_cursorIndexOfAlbumArtist),
          _cursor.isNull(_cursorIndexOfGenre) ? null : _cursor.getString(_cursorIndexOfGenre),
          _cursor.isNull(_cursorIndexOfYear) ? null : _cursor.getInt(_cursorIndexOfYear),
          _cursor.isNull(_cursorIndexOfTrackNo) ? null : _cursor.getInt(_cursorIndexOfTrackNo),
          _cursor.isNull(_cursorIndexOfDiscNo) ? null : _cursor.getInt(_cursorIndexOfDiscNo));
      // The id is read with getInt and no NULL check, unlike year, track_no and disc_no, which
      // keep NULL as null.
      _item.setId(_cursor.getInt(_cursorIndexOfId));
      _result.add(_item);
    }
    return _result;
  }
}
