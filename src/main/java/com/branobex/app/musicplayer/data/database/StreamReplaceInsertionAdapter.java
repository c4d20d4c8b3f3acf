/*
 * Writes one StreamEntity into the streams table with INSERT OR REPLACE, binding the same 31
 * placeholders in the same order as the IGNORE adapter. Enum fields are turned into text through
 * the owning DAO's converters. The upload date becomes epoch milliseconds and the approximation
 * flag becomes 1 or 0. The nested DownloadEntity fills columns 16 to 31, and these are all NULL
 * when it is absent.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.branobex.app.musicplayer.model.db.DownloadEntity;
import com.branobex.app.musicplayer.model.db.StreamEntity;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

class StreamReplaceInsertionAdapter extends EntityInsertionAdapter<StreamEntity> {
  /**
   * The DAO whose converters produce the enum text; bind calls it for four enum fields.
   */
  private final StreamDao_Impl dao;

  StreamReplaceInsertionAdapter(StreamDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // With REPLACE, a conflicting stored row is removed and this row is written in its place, so
    // every column takes the new values, including NULLs.
    return "INSERT OR REPLACE INTO `streams` (`stream_id`,`url`,`title`,`instance_type`,`stream_type`,`duration`,`artist`,`artist_url`,`album`,`album_url`,`thumbnail_url`,`view_count`,`textual_upload_date`,`upload_date`,`is_upload_date_approximation`,`override_title`,`download_type`,`quality`,`status`,`file_extension`,`file_mime_type`,`url_expire_time`,`max`,`progress`,`audio_url`,`video_url`,`photo_url`,`file_uri`,`system_download_id`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, StreamEntity entity) {
    // The placeholder order matches the column list above; both must change together.
    statement.bindString(1, entity.id);
    statement.bindString(2, entity.url);
    statement.bindString(3, entity.title);
    // An unlisted enum constant makes the converter throw before the insert runs.
    final String _tmp = dao.__instanceTypeToString(entity.instanceType);
    statement.bindString(4, _tmp);
    final String _tmp_1 = dao.__streamTypeToString(entity.streamType);
    statement.bindString(5, _tmp_1);
    statement.bindLong(6, entity.duration);
    statement.bindString(7, entity.artist);
    // Optional fields in columns 8 to 13 become SQL NULL when they are null.
    if (entity.artistUrl == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.artistUrl);
    }
    if (entity.album == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.album);
    }
    if (entity.albumUrl == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.albumUrl);
    }
    if (entity.thumbnailUrl == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.thumbnailUrl);
    }
    if (entity.viewCount == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, entity.viewCount);
    }
    if (entity.textualUploadDate == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.textualUploadDate);
    }
    // Upload date is stored as epoch milliseconds in UTC.
    final OffsetDateTime uploadDate = entity.uploadDate;
    // Only the instant survives the conversion, so any offset maps to the same value; for example,
    // 2.25 seconds after the epoch becomes 2250.
    final Long _tmp_2;
    if (uploadDate != null) {
      _tmp_2 = uploadDate.withOffsetSameInstant(ZoneOffset.UTC).toInstant().toEpochMilli();
    } else {
      _tmp_2 = null;
    }
    if (_tmp_2 == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, _tmp_2);
    }
    final Boolean isUploadDateApproximation = entity.isUploadDateApproximation;
    final Integer _tmp_3;
    if (isUploadDateApproximation != null) {
      // A true flag is stored as 1 and a false one as 0, while null leaves column 15 NULL.
      _tmp_3 = isUploadDateApproximation ? 1 : 0;
    } else {
      _tmp_3 = null;
    }
    if (_tmp_3 == null) {
      statement.bindNull(15);
    } else {
      statement.bindLong(15, _tmp_3);
    }
    final DownloadEntity _tmpDownloadEntity = entity.downloadEntity;
    // The download fields sit in the same row, so a replace without a download clears any download
    // data stored before.
    if (_tmpDownloadEntity != null) {
      // Override title, quality, extension and MIME type are bound without null checks.
      statement.bindString(16, _tmpDownloadEntity.getOverrideTitle());
      final String _tmp_4 = dao.__downloadTypeToString(_tmpDownloadEntity.getDownloadType());
      statement.bindString(17, _tmp_4);
      statement.bindString(18, _tmpDownloadEntity.getQuality());
      final String _tmp_5 = dao.__downloadStatusToString(_tmpDownloadEntity.getStatus());
      statement.bindString(19, _tmp_5);
      statement.bindString(20, _tmpDownloadEntity.getFileExtension());
      statement.bindString(21, _tmpDownloadEntity.getFileMimeType());
      statement.bindLong(22, _tmpDownloadEntity.getUrlExpireTime());
      statement.bindLong(23, _tmpDownloadEntity.getMax());
      statement.bindLong(24, _tmpDownloadEntity.getProgress());
      if (_tmpDownloadEntity.getAudioUrl() == null) {
        statement.bindNull(25);
      } else {
        statement.bindString(25, _tmpDownloadEntity.getAudioUrl());
      }
      if (_tmpDownloadEntity.getVideoUrl() == null) {
        statement.bindNull(26);
      } else {
        statement.bindString(26, _tmpDownloadEntity.getVideoUrl());
      }
      if (_tmpDownloadEntity.getPhotoUrl() == null) {
        statement.bindNull(27);
      } else {
        statement.bindString(27, _tmpDownloadEntity.getPhotoUrl());
      }
      if (_tmpDownloadEntity.getFileUri() == null) {
        statement.bindNull(28);
      } else {
        statement.bindString(28, _tmpDownloadEntity.getFileUri());
      }
      // The system download id is nullable on its own, separately from the rest of the download.
      if (_tmpDownloadEntity.getSystemDownloadId() == null) {
        statement.bindNull(29);
      } else {
        statement.bindLong(29, _tmpDownloadEntity.getSystemDownloadId());
      }
      // The created and updated timestamps are taken from the DownloadEntity and stored as long
      // values.
      statement.bindLong(30, _tmpDownloadEntity.getCreatedAt());
      statement.bindLong(31, _tmpDownloadEntity.getUpdatedAt());
    } else {
      // No download: columns 16 through 31 are all bound to NULL.
      statement.bindNull(16);
      statement.bindNull(17);
      statement.bindNull(18);
      statement.bindNull(19);
      statement.bindNull(20);
      statement.bindNull(21);
      statement.bindNull(22);
      statement.bindNull(23);
      statement.bindNull(24);
      statement.bindNull(25);
      statement.bindNull(26);
      statement.bindNull(27);
      statement.bindNull(28);
      statement.bindNull(29);
      statement.bindNull(30);
      statement.bindNull(31);
    }
  }
}
