/*
 * Reads the rows of a query handed in with a DownloadDao_Impl and maps each one to a StreamEntity.
 * Each entity carries a DownloadEntity only when that row has at least one download column set.
 * The constructor keeps the DAO and the already bound query. Each call borrows the DAO's database,
 * opens a transaction, runs the query, resolves all thirty-one column indexes by name, maps the
 * rows in order and commits before returning. The cursor and the transaction live for one call
 * only, while the query lives as long as this object and is released in finalize.
 */
package com.branobex.app.musicplayer.data.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.branobex.app.musicplayer.model.db.DownloadEntity;
import com.branobex.app.musicplayer.model.db.StreamEntity;
import com.branobex.app.musicplayer.model.list.StreamItem;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the given query to a StreamEntity inside one transaction, keeping the query
 * for reuse across calls.
 */
class DownloadsByTypeCallable implements Callable<List<StreamEntity>> {
  /**
   * Not released after each call, so call may run again with the same bindings.
   */
  public final RoomSQLiteQuery statement;

  /**
   * Held only to reach its database through the package-visible field.
   */
  public final DownloadDao_Impl dao;

  /**
   * Stores both references as given, with no null checks. A null dao fails with a
   * NullPointerException on the first call, and a null statement fails no later than finalize.
   */
  public DownloadsByTypeCallable(final DownloadDao_Impl dao,
                                 final RoomSQLiteQuery statement) {
    // Both fields are final, so one callable stays tied to one DAO and one bound query for its
    // whole life.
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * An exception from a column lookup, an enum conversion or the timestamp converter reaches the
   * caller only after the cursor is closed and the transaction is ended without commit. The caller
   * therefore gets either the complete list or no list at all.
   */
  @Override
  public List<StreamEntity> call() throws Exception {
    // Runs against the same database as the DAO's own methods.
    final RoomDatabase __db = dao.__db;
    // Opened before the query so all rows are read in one transaction, committed only after every
    // row maps.
    __db.beginTransaction();
    // The outer try starts only after beginTransaction returns, so its finally never ends a
    // transaction that was not begun.
    try {
      // Each call runs a fresh cursor over the same bound query.
      final Cursor _cursor = DBUtil.query(__db, statement, false);
      // This try is nested inside the transaction's try, so the cursor is always closed before
      // endTransaction runs, even when mapping a row throws.
      try {
        // Throws when a column is missing, so a result lacking any of these thirty-one columns
        // fails up front.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
        // Each index is looked up once per call and reused for every row. Lookup is by name rather
        // than position, so every name must match a result column of the query exactly.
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
        // Sized from the row count; an empty result gives an empty list, never null.
        final List<StreamEntity> _result = new ArrayList<StreamEntity>(_cursor.getCount());
        // The cursor starts before the first row, so moveToNext visits every row in query order.
        while (_cursor.moveToNext()) {
          // Every temporary is final and assigned exactly once, in the order of the StreamEntity
          // constructor's arguments. A missing or doubled assignment is therefore a compile error
          // rather than a silent mistake.
          final StreamEntity _item;
          final String _tmpId;
          // stream_id, url, title and, further down, artist are read with getString directly. They
          // have no isNull branch, unlike artist_url and the later optional text columns.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpUrl;
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final StreamItem.InstanceType _tmpInstanceType;
          // A NULL or unknown enum text throws and aborts the whole list, not just this row.
          _tmpInstanceType = DownloadDao_Impl.__InstanceType_stringToEnum(_cursor.getString(_cursorIndexOfInstanceType));
          final StreamItem.StreamType _tmpStreamType;
          // stream_type goes through the DAO's own static converter, the same path as
          // instance_type. The stored text must therefore be a value that converter accepts.
          _tmpStreamType = DownloadDao_Impl.__StreamType_stringToEnum(_cursor.getString(_cursorIndexOfStreamType));
          final long _tmpDuration;
          // Primitive duration, read without a null check.
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          final String _tmpArtist;
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
          final String _tmpArtistUrl;
          // Guarded read: a NULL artist_url becomes null without getString being called. album,
          // album_url, thumbnail_url and textual_upload_date follow the same pattern.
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
          // Boxed so a NULL count stays null rather than zero.
          final Long _tmpViewCount;
          if (_cursor.isNull(_cursorIndexOfViewCount)) {
            _tmpViewCount = null;
          } else {
            // getLong runs only when the column is not NULL, so a stored view count of 0 stays 0
            // and is never confused with a missing count.
            _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
          }
          final String _tmpTextualUploadDate;
          if (_cursor.isNull(_cursorIndexOfTextualUploadDate)) {
            _tmpTextualUploadDate = null;
          } else {
            _tmpTextualUploadDate = _cursor.getString(_cursorIndexOfTextualUploadDate);
          }
          final OffsetDateTime _tmpUploadDate;
          // Held as a boxed Long so that a NULL upload_date reaches the converter as null. A
          // stored 0 reaches it as the value 0, which is a different input.
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfUploadDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfUploadDate);
          }
          // Timestamp column turned into an OffsetDateTime; NULL reaches the converter as null.
          _tmpUploadDate = Converters.offsetDateTimeFromTimestamp(_tmp);
          final Boolean _tmpIsUploadDateApproximation;
          // The boxed Integer keeps a NULL flag apart from a stored 0 until the conditional below
          // decides the Boolean.
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsUploadDateApproximation)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUploadDateApproximation);
          }
          // Integer flag: 0 is false, 1 or any other non-zero value is true, NULL stays null.
          _tmpIsUploadDateApproximation = _tmp_1 == null ? null : _tmp_1 != 0;
          // All sixteen download columns NULL means no download; if any is set, download_type and
          // status must be non-null or their conversion throws.
          final DownloadEntity _tmpDownload;
          // The embedded download exists only when at least one of its columns is set
          if (!(_cursor.isNull(_cursorIndexOfOverrideTitle) && _cursor.isNull(_cursorIndexOfDownloadType) && _cursor.isNull(_cursorIndexOfQuality) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfFileExtension) && _cursor.isNull(_cursorIndexOfFileMimeType) && _cursor.isNull(_cursorIndexOfUrlExpireTime) && _cursor.isNull(_cursorIndexOfMax) && _cursor.isNull(_cursorIndexOfProgress) && _cursor.isNull(_cursorIndexOfAudioUrl) && _cursor.isNull(_cursorIndexOfVideoUrl) && _cursor.isNull(_cursorIndexOfPhotoUrl) && _cursor.isNull(_cursorIndexOfFileUri) && _cursor.isNull(_cursorIndexOfSystemDownloadId) && _cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
            // Once inside this branch, override_title, quality, file_extension and file_mime_type
            // are read without isNull checks. A row that set only, for example, created_at still
            // reaches these reads with all those columns NULL.
            final String _tmpOverrideTitle;
            _tmpOverrideTitle = _cursor.getString(_cursorIndexOfOverrideTitle);
            final DownloadEntity.DownloadType _tmpDownloadType;
            // download_type is converted through the DAO's static helper, in the same way as
            // instance_type and stream_type above.
            _tmpDownloadType = DownloadDao_Impl.__DownloadType_stringToEnum(_cursor.getString(_cursorIndexOfDownloadType));
            final String _tmpQuality;
            _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
            final DownloadEntity.DownloadStatus _tmpStatus;
            _tmpStatus = DownloadDao_Impl.__DownloadStatus_stringToEnum(_cursor.getString(_cursorIndexOfStatus));
            final String _tmpFileExtension;
            _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
            final String _tmpFileMimeType;
            _tmpFileMimeType = _cursor.getString(_cursorIndexOfFileMimeType);
            // Primitive fields read without null checks, unlike the nullable URLs and system id
            // below.
            final long _tmpUrlExpireTime;
            _tmpUrlExpireTime = _cursor.getLong(_cursorIndexOfUrlExpireTime);
            final long _tmpMax;
            _tmpMax = _cursor.getLong(_cursorIndexOfMax);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            final String _tmpAudioUrl;
            // audio_url, video_url, photo_url and file_uri each keep NULL as null through an
            // isNull guard, so one download may carry any mix of them.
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
            // Boxed Long, so a row without a system download id yields null here rather than a
            // number.
            if (_cursor.isNull(_cursorIndexOfSystemDownloadId)) {
              _tmpSystemDownloadId = null;
            } else {
              _tmpSystemDownloadId = _cursor.getLong(_cursorIndexOfSystemDownloadId);
            }
            final long _tmpCreatedAt;
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            // Argument order must match DownloadEntity; adjacent longs such as max and progress
            // would swap without any error.
            _tmpDownload = new DownloadEntity(_tmpOverrideTitle,_tmpDownloadType,_tmpQuality,_tmpStatus,_tmpFileExtension,_tmpFileMimeType,_tmpUrlExpireTime,_tmpMax,_tmpProgress,_tmpAudioUrl,_tmpVideoUrl,_tmpPhotoUrl,_tmpFileUri,_tmpSystemDownloadId,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _tmpDownload = null;
          }
          // The download argument is null when the all-NULL check above holds.
          _item = new StreamEntity(_tmpId,_tmpUrl,_tmpTitle,_tmpInstanceType,_tmpStreamType,_tmpDuration,_tmpArtist,_tmpArtistUrl,_tmpAlbum,_tmpAlbumUrl,_tmpThumbnailUrl,_tmpViewCount,_tmpTextualUploadDate,_tmpUploadDate,_tmpIsUploadDateApproximation,_tmpDownload);
          // Rows are appended in cursor order.
          _result.add(_item);
        }
        // Skipped if any row throws, so endTransaction then ends without committing.
        __db.setTransactionSuccessful();
        // The list is a fresh local object on every call, and nothing here keeps a reference to it
        // once it is returned.
        return _result;
      } finally {
        // Only the cursor is closed; the query stays live for the next call.
        _cursor.close();
      }
    } finally {
      // Always ends the transaction, committed or not.
      __db.endTransaction();
    }
  }

  // The query is reused on every call, so it is released only when this callable is collected
  @Override
  public void finalize() {
    // A running call keeps this object reachable, so the release can never happen in the middle of
    // a call. Until collection, any number of calls may reuse the same bound query.
    statement.release();
  }
}
