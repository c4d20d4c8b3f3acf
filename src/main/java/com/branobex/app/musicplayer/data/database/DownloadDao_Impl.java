/*
 * Implements DownloadDao over a Room database whose streams table holds each stream's metadata
 * plus the columns of its embedded download. One-shot reads look rows up by system download id, by
 * a full download description, or by stream id and status. Three reactive flows re-run their query
 * whenever the streams table changes. Every write binds one of the shared prepared statements
 * built in the constructor and runs it through __executeUpdate, while whole-entity deletes go
 * through the deletion adapter. Enum columns are stored as upper-case constant names, and the
 * static converters here, also used by StreamEntityListCallable, turn them back and forth and
 * throw on unknown text.
 */
package com.branobex.app.musicplayer.data.database;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.DownloadEntity;
import com.branobex.app.musicplayer.model.db.StreamEntity;
import com.branobex.app.musicplayer.model.list.StreamItem;

import java.time.OffsetDateTime;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * StreamEntityListCallable reaches the database through the public __db field of the instance it
 * is given, so the DAO and its callables always run against one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // Every query, statement and callable of this DAO runs against this database. The blocking
  // methods must not be called from inside a suspending transaction, which
  // assertNotSuspendingTransaction checks.
  public final RoomDatabase __db;

  // Removes a stream by its stream_id alone; see delete.
  public final EntityDeletionOrUpdateAdapter<StreamEntity> __deletionAdapterOfStreamEntity;

  // Each shared statement is compiled once and handed out by acquire. It must be released after
  // use so the next caller can bind it again, which __executeUpdate does in a finally block.
  public final SharedSQLiteStatement __preparedStmtOfUpdateById;

  public final SharedSQLiteStatement __preparedStmtOfUpdateUri;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStatusBySystemDownloadId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFileUriBySystemDownloadId;

  // Backs deleteByUri, which matches on file_uri rather than stream_id and so can remove several
  // rows at once.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUri;

  // Builds the adapter and all five shared statements up front against the same database, so later
  // calls only acquire and bind; nothing is executed here.
  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__deletionAdapterOfStreamEntity = new StreamEntityDeletionAdapter(__db);
    this.__preparedStmtOfUpdateById = new UpdateStreamByIdStatement(__db);
    this.__preparedStmtOfUpdateUri = new UpdateFileUriStatement(__db);
    this.__preparedStmtOfUpdateStatusBySystemDownloadId = new UpdateStatusBySystemDownloadIdStatement(__db);
    this.__preparedStmtOfUpdateFileUriBySystemDownloadId = new UpdateFileUriBySystemDownloadIdStatement(__db);
    this.__preparedStmtOfDeleteByUri = new DeleteByFileUriStatement(__db);
  }

  // Returns the first stream whose system_download_id matches, or null when none does; if several
  // rows share the id, only the first one the cursor yields is mapped.
  @Override
  public StreamEntity getDownloadBySystemDownloadId(final long systemDownloadId) {
    final String _sql = "SELECT * FROM streams WHERE system_download_id = ?";
    // A pooled query with one bind slot; it is released in the inner finally, after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, systemDownloadId);
    // Fails fast when called inside a suspending transaction, since this read blocks its thread.
    __db.assertNotSuspendingTransaction();
    // Reading and mapping share one transaction, which is only marked successful after the row is
    // fully mapped.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false);
      try {
        // Columns are found by name, so their order in the table does not matter; a missing column
        // throws IllegalArgumentException before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
        final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfInstanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "instance_type");
        final int _cursorIndexOfStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
        final int _cursorIndexOfArtistUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_url");
        final int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "album");
        final int _cursorIndexOfAlbumUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "album_url");
        final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
        final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
        final int _cursorIndexOfTextualUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "textual_upload_date");
        final int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_date");
        final int _cursorIndexOfIsUploadDateApproximation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload_date_approximation");
        final int _cursorIndexOfOverrideTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "override_title");
        final int _cursorIndexOfDownloadType = CursorUtil.getColumnIndexOrThrow(_cursor, "download_type");
        final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extension");
        final int _cursorIndexOfFileMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_mime_type");
        final int _cursorIndexOfUrlExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "url_expire_time");
        final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
        final int _cursorIndexOfAudioUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_url");
        final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
        final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photo_url");
        final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
        final int _cursorIndexOfSystemDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "system_download_id");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final StreamEntity _result;
        // moveToFirst is false on an empty result, which yields null instead of an entity.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          // Columns that are never null are read directly; the nullable ones below are checked
          // with isNull first so a NULL maps to Java null.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final StreamItem.InstanceType _tmpInstanceType;
          // Stored names decode through the static converters: "DOWNLOAD" becomes
          // InstanceType.DOWNLOAD, while unknown or lower-case text throws
          // IllegalArgumentException and aborts the read.
          _tmpInstanceType = __InstanceType_stringToEnum(_cursor.getString(_cursorIndexOfInstanceType));
          final StreamItem.StreamType _tmpStreamType;
          _tmpStreamType = __StreamType_stringToEnum(_cursor.getString(_cursorIndexOfStreamType));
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
          // upload_date is read as a boxed Long so a NULL reaches the converter as null.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfUploadDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfUploadDate);
          }
          _tmpUploadDate = Converters.offsetDateTimeFromTimestamp(_tmp);
          final Boolean _tmpIsUploadDateApproximation;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsUploadDateApproximation)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadDateApproximation);
          }
          // The flag is stored as an integer: 0 gives false, any other value such as 1 gives true,
          // and NULL stays null.
          _tmpIsUploadDateApproximation = _tmp_1 == null ? null : _tmp_1 != 0;
          final DownloadEntity _tmpDownload;
          // The embedded download exists only when at least one of its columns is set
          if (!(_cursor.isNull(_cursorIndexOfOverrideTitle) && _cursor.isNull(_cursorIndexOfDownloadType) && _cursor.isNull(_cursorIndexOfQuality) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfFileExtension) && _cursor.isNull(_cursorIndexOfFileMimeType) && _cursor.isNull(_cursorIndexOfUrlExpireTime) && _cursor.isNull(_cursorIndexOfMax) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfFileUri) && _cursor.isNull(_cursorIndexOfSystemDownloadId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
            final String _tmpOverrideTitle;
            _tmpOverrideTitle = _cursor.getString(_cursorIndexOfOverrideTitle);
            final DownloadEntity.DownloadType _tmpDownloadType;
            _tmpDownloadType = __DownloadType_stringToEnum(_cursor.getString(_cursorIndexOfDownloadType));
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final DownloadEntity.DownloadStatus _tmpStatus;
            _tmpStatus = __DownloadStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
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
            // Constructor arguments follow the same sixteen columns as the null check above, in
            // the same order.
            _tmpDownload = new DownloadEntity(_tmpOverrideTitle,_tmpDownloadType,_tmpQuality,_tmpStatus,_tmpFileExtension,_tmpFileMimeType,_tmpUrlExpireTime,_tmpMax,_tmpProgress,_tmpAudioUrl,_tmpVideoUrl,_tmpPhotoUrl,_tmpFileUri,_tmpSystemDownloadId,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _tmpDownload = null;
          }
          // The embedded download is the last argument, and it is null when all of its columns
          // were NULL.
          _result = new StreamEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpInstanceType,_tmpStreamType,_tmpDuration,_tmpArtist,_tmpArtistUrl,_tmpAlbum,_tmpAlbumUrl,_tmpThumbnailUrl,_tmpViewCount,_tmpTextualUploadDate,_tmpUploadDate,_tmpIsUploadDateApproximation,_tmpDownload);
        } else {
          _result = null;
        }
        // Because the commit comes after mapping, a converter exception skips it, and
        // endTransaction then ends the transaction without success.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The pooled query goes back to Room's pool here, after the cursor has been closed.
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Matches a stream on all nine download attributes at once and returns the first match or null.
  @Override
  public StreamEntity getDownloadByRxDownload(final String url,
      final StreamItem.InstanceType instanceType, final StreamItem.StreamType streamType,
      final String thumbnailUrl, final DownloadEntity.DownloadType downloadType,
      final String quality, final DownloadEntity.DownloadStatus status, final String extension,
      final String mimeType) {
    final String _sql = "SELECT * FROM streams WHERE url = ? AND instance_type = ? AND stream_type = ? AND thumbnail_url = ? AND download_type = ? AND quality = ? AND `status` = ? AND file_extension = ? AND file_mime_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    _statement.bindString(1, url);
    // Instance and stream types are bound by their enum name(), which is the same text
    // __InstanceType_stringToEnum and __StreamType_stringToEnum accept when reading back, e.g.
    // NETWORK.
    _statement.bindString(2, instanceType.name());
    _statement.bindString(3, streamType.name());
    // The thumbnail is the only argument checked for null; a null thumbnail is bound as SQL NULL.
    if (thumbnailUrl == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, thumbnailUrl);
    }
    _statement.bindString(5, __DownloadType_enumToString(downloadType));
    _statement.bindString(6, quality);
    _statement.bindString(7, __DownloadStatus_enumToString(status));
    _statement.bindString(8, extension);
    _statement.bindString(9, mimeType);
    // Hands the bound query to __firstRow, which owns it from here on.
    return __firstRow(_statement);
  }

  // Returns the first row with this stream id and the given status, or null; the caller chooses
  // the status to test, e.g. PROCESSING.
  @Override
  public StreamEntity getProcessingByStreamId(final String streamId,
      final DownloadEntity.DownloadStatus status) {
    final String _sql = "SELECT * FROM streams WHERE stream_id = ? AND status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, streamId);
    _statement.bindString(2, __DownloadStatus_enumToString(status));
    return __firstRow(_statement);
  }

  // Single-row reads map rows through the same callable as the flows and keep the first one.
  private StreamEntity __firstRow(final RoomSQLiteQuery _statement) {
    // Uses the same suspending-transaction guard as the other blocking reads; the callable itself
    // opens the transaction.
    __db.assertNotSuspendingTransaction();
    try {
      // The callable maps every matching row even though only the first is returned, so a query
      // that matches many rows still reads them all.
      final List<StreamEntity> _rows = new StreamEntityListCallable(this, _statement).call();
      // An empty result gives null; otherwise the first row in cursor order is returned.
      return _rows.isEmpty() ? null : _rows.get(0);
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  // Emits the matching rows, and emits them again after every change to the streams table: rows
  // not yet tied to a system download id whose status is either of the two given, newest
  // created_at first.
  @Override
  public Flow<List<StreamEntity>> flowPendingAndRunningDownloadByRxDownload(
      final DownloadEntity.DownloadStatus status1, final DownloadEntity.DownloadStatus status2) {
    // For example, passing NEW and PROCESSING yields rows in either state, and a row with any
    // system_download_id is excluded.
    final String _sql = "SELECT * FROM streams WHERE system_download_id IS NULL AND (status = ? OR status = ?) ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, __DownloadStatus_enumToString(status1));
    _statement.bindString(2, __DownloadStatus_enumToString(status2));
    // inTransaction is false because the callable opens its own transaction, and it keeps the
    // bound query so each re-run uses the same arguments.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"streams"}, new StreamEntityListCallable(this, _statement));
  }

  // Has the same shape as the flow above but allows three statuses, and a separate callable maps
  // the rows.
  @Override
  public Flow<List<StreamEntity>> flowPendingOrSuccessOrFailedDownloadByRxDownload(
      final DownloadEntity.DownloadStatus status1, final DownloadEntity.DownloadStatus status2,
      final DownloadEntity.DownloadStatus status3) {
    final String _sql = "SELECT * FROM streams WHERE system_download_id IS NULL AND (status = ? OR status = ? OR status = ?) ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindString(1, __DownloadStatus_enumToString(status1));
    _statement.bindString(2, __DownloadStatus_enumToString(status2));
    _statement.bindString(3, __DownloadStatus_enumToString(status3));
    return CoroutinesRoom.createFlow(__db, false, new String[] {"streams"}, new PendingOrFinishedRxDownloadsCallable(this, _statement));
  }

  // Emits every stream whose download_type is any of the six given, newest created_at first. A
  // type passed twice simply matches once, and rows whose download_type is NULL never match.
  @Override
  public Flow<List<StreamEntity>> getDownloads(final DownloadEntity.DownloadType audioType,
      final DownloadEntity.DownloadType ytdlAudioType, final DownloadEntity.DownloadType videoType,
      final DownloadEntity.DownloadType combineType, final DownloadEntity.DownloadType ytdlVideoType,
      final DownloadEntity.DownloadType ytdlCombineType) {
    final String _sql = "SELECT * FROM streams WHERE download_type = ? OR download_type = ? OR download_type = ? OR download_type = ? OR download_type = ? OR download_type = ? ORDER BY created_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    _statement.bindString(1, __DownloadType_enumToString(audioType));
    _statement.bindString(2, __DownloadType_enumToString(ytdlAudioType));
    _statement.bindString(3, __DownloadType_enumToString(videoType));
    _statement.bindString(4, __DownloadType_enumToString(combineType));
    _statement.bindString(5, __DownloadType_enumToString(ytdlVideoType));
    _statement.bindString(6, __DownloadType_enumToString(ytdlCombineType));
    return CoroutinesRoom.createFlow(__db, false, new String[] {"streams"}, new DownloadsByTypeCallable(this, _statement));
  }

  // Sets file_uri, status and updated_at on the row with this stream_id; a non-matching id changes
  // nothing and reports nothing.
  @Override
  public void updateUri(final String id, final String uri, final long updatedAt,
      final DownloadEntity.DownloadStatus status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUri.acquire();
    // Parameters are bound in the order the SET clause names them, with the id last for the WHERE.
    _stmt.bindString(1, uri);
    _stmt.bindString(2, __DownloadStatus_enumToString(status));
    _stmt.bindLong(3, updatedAt);
    _stmt.bindString(4, id);
    __executeUpdate(__preparedStmtOfUpdateUri, _stmt);
  }

  // Updates every row that carries this system_download_id, so several rows with the same id would
  // all get the same status and time.
  @Override
  public void updateStatusBySystemDownloadId(final long systemDownloadId,
      final DownloadEntity.DownloadStatus status, final long updatedAt) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusBySystemDownloadId.acquire();
    _stmt.bindString(1, __DownloadStatus_enumToString(status));
    _stmt.bindLong(2, updatedAt);
    _stmt.bindLong(3, systemDownloadId);
    __executeUpdate(__preparedStmtOfUpdateStatusBySystemDownloadId, _stmt);
  }

  // The prepared statement sets max before progress, so they are bound in that order.
  @Override
  public void updateById(final String id, final long progress, final long max,
      final long updatedAt, final DownloadEntity.DownloadStatus status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateById.acquire();
    _stmt.bindLong(1, max);
    _stmt.bindLong(2, progress);
    _stmt.bindString(3, __DownloadStatus_enumToString(status));
    _stmt.bindLong(4, updatedAt);
    _stmt.bindString(5, id);
    __executeUpdate(__preparedStmtOfUpdateById, _stmt);
  }

  // Works like updateUri but is keyed by system_download_id and leaves status untouched.
  @Override
  public void updateFileUriBySystemDownloadId(final String uri, final long updatedAt,
      final long systemDownloadId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileUriBySystemDownloadId.acquire();
    _stmt.bindString(1, uri);
    _stmt.bindLong(2, updatedAt);
    _stmt.bindLong(3, systemDownloadId);
    __executeUpdate(__preparedStmtOfUpdateFileUriBySystemDownloadId, _stmt);
  }

  // Deletes every row whose file_uri equals uri; rows with a NULL file_uri are never removed.
  @Override
  public void deleteByUri(final String uri) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUri.acquire();
    _stmt.bindString(1, uri);
    __executeUpdate(__preparedStmtOfDeleteByUri, _stmt);
  }

  // Deletes by the entity's id only, so other fields of the passed stream need not match the
  // stored row; the adapter acquires, binds and releases its own statement.
  @Override
  public void delete(final StreamEntity stream) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStreamEntity.handle(stream);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a bound shared statement in a transaction and always gives it back.
  private void __executeUpdate(final SharedSQLiteStatement _shared,
      final SupportSQLiteStatement _stmt) {
    // The transaction opens inside the outer try, so the statement is released even if
    // beginTransaction throws.
    __db.assertNotSuspendingTransaction();
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is discarded, so callers cannot tell zero matches from a
        // successful change.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }

  // Enum constants are written as their exact upper-case names, and the readers below expect the
  // same text, so renaming a constant would make reads of rows stored under the old name throw.
  public static String __DownloadStatus_enumToString(
      @NonNull final DownloadEntity.DownloadStatus value) {
    switch (value) {
      case NONE: return "NONE";
      case NEW: return "NEW";
      case PROCESSING: return "PROCESSING";
      case PAUSED: return "PAUSED";
      case SUCCESS: return "SUCCESS";
      case FAILED: return "FAILED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  // Case-sensitive reverse of the writer: "SUCCESS" gives SUCCESS, but "success" or any other
  // unknown text throws IllegalArgumentException, and a null value throws NullPointerException
  // from the string switch.
  public static DownloadEntity.DownloadStatus __DownloadStatus_stringToEnum(
      @NonNull final String value) {
    switch (value) {
      case "NONE": return DownloadEntity.DownloadStatus.NONE;
      case "NEW": return DownloadEntity.DownloadStatus.NEW;
      case "PROCESSING": return DownloadEntity.DownloadStatus.PROCESSING;
      case "PAUSED": return DownloadEntity.DownloadStatus.PAUSED;
      case "SUCCESS": return DownloadEntity.DownloadStatus.SUCCESS;
      case "FAILED": return DownloadEntity.DownloadStatus.FAILED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Covers eight constants, including the YTDL_ variants that getDownloads filters on alongside
  // the plain ones.
  public static String __DownloadType_enumToString(
      @NonNull final DownloadEntity.DownloadType value) {
    switch (value) {
      case NONE: return "NONE";
      case AUDIO: return "AUDIO";
      case VIDEO: return "VIDEO";
      case COMBINE: return "COMBINE";
      case PHOTO: return "PHOTO";
      case YTDL_AUDIO: return "YTDL_AUDIO";
      case YTDL_VIDEO: return "YTDL_VIDEO";
      case YTDL_COMBINE: return "YTDL_COMBINE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
    }
  }

  // Reverses __DownloadType_enumToString text for text, with the same case-sensitive,
  // throw-on-unknown rule.
  public static DownloadEntity.DownloadType __DownloadType_stringToEnum(
      @NonNull final String value) {
    switch (value) {
      case "NONE": return DownloadEntity.DownloadType.NONE;
      case "AUDIO": return DownloadEntity.DownloadType.AUDIO;
      case "VIDEO": return DownloadEntity.DownloadType.VIDEO;
      case "COMBINE": return DownloadEntity.DownloadType.COMBINE;
      case "PHOTO": return DownloadEntity.DownloadType.PHOTO;
      case "YTDL_AUDIO": return DownloadEntity.DownloadType.YTDL_AUDIO;
      case "YTDL_VIDEO": return DownloadEntity.DownloadType.YTDL_VIDEO;
      case "YTDL_COMBINE": return DownloadEntity.DownloadType.YTDL_COMBINE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Only NONE, AUDIO and VIDEO are recognised. There is no matching writer because queries bind
  // StreamType with name().
  public static StreamItem.StreamType __StreamType_stringToEnum(@NonNull final String value) {
    switch (value) {
      case "NONE": return StreamItem.StreamType.NONE;
      case "AUDIO": return StreamItem.StreamType.AUDIO;
      case "VIDEO": return StreamItem.StreamType.VIDEO;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Only NONE, LOCAL, DOWNLOAD and NETWORK are recognised; any other stored text aborts the whole
  // read.
  public static StreamItem.InstanceType __InstanceType_stringToEnum(
      @NonNull final String value) {
    switch (value) {
      case "NONE": return StreamItem.InstanceType.NONE;
      case "LOCAL": return StreamItem.InstanceType.LOCAL;
      case "DOWNLOAD": return StreamItem.InstanceType.DOWNLOAD;
      case "NETWORK": return StreamItem.InstanceType.NETWORK;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
