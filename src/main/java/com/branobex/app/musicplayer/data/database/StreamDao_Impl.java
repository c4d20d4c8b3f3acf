/*
 * Implements StreamDao over a RoomDatabase: it inserts StreamEntity rows through an INSERT OR
 * IGNORE adapter and deletes rows by stream_id through a shared prepared statement. The
 * constructor builds two insertion adapters, one using REPLACE and one using IGNORE. Each adapter
 * gets this object so that its bind step can call the enum-to-text converters below, which decide
 * the strings stored in the enum columns. Every write first asserts it is not inside a suspending
 * transaction. It then begins a transaction, marks it successful and ends it, so an exception
 * rolls the work back.
 */
package com.branobex.app.musicplayer.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import com.branobex.app.musicplayer.model.db.DownloadEntity;
import com.branobex.app.musicplayer.model.db.StreamEntity;
import com.branobex.app.musicplayer.model.list.StreamItem;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StreamDao_Impl implements StreamDao {
    // Owns every statement built here; all writes run inside its beginTransaction/endTransaction
    // pair.
    public final RoomDatabase __db;

    // Adapter whose query is INSERT OR REPLACE, so a row that conflicts on a constraint is
    // overwritten by the new values.
    public final EntityInsertionAdapter<StreamEntity> __insertionAdapterOfStreamEntity;

    // Adapter whose query is INSERT OR IGNORE, so a conflicting row stays as it is and the new one
    // is dropped; addIgnore and addIgnores go through this one.
    public final EntityInsertionAdapter<StreamEntity> __insertionAdapterOfStreamEntity_1;

    // Reusable DELETE-by-stream_id statement; acquire and release share one compiled statement
    // between calls.
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public StreamDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStreamEntity = new StreamReplaceInsertionAdapter(this, __db);
        this.__insertionAdapterOfStreamEntity_1 = new StreamIgnoreInsertionAdapter(this, __db);
        // The delete adapter is created but not kept.
        new StreamDeleteAdapter(__db);
        this.__preparedStmtOfDeleteById = new StreamDeleteByIdStatement(__db);
    }

    @Override
    public long addIgnore(final StreamEntity stream) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfStreamEntity_1.insertAndReturnId(stream);
            // Must run before endTransaction in the finally block. If the insert throws, this line
            // is skipped and endTransaction rolls back instead of committing.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void addIgnores(final List<StreamEntity> streams) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is written in one transaction. An exception on any element rolls back
            // the earlier ones, while conflicting rows are only skipped. An empty list commits
            // nothing.
            __insertionAdapterOfStreamEntity_1.insert(streams);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteById(final String streamId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        // The id fills the statement's single placeholder before the transaction starts.
        _stmt.bindString(1, streamId);
        try {
            __db.beginTransaction();
            try {
                // The count of deleted rows is discarded, so an id with no matching row still
                // commits without error.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // The outer finally hands the statement back even when the delete or the transaction
            // throws, so later calls can reuse it.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    // Maps each DownloadStatus constant to its own name for the status column. A constant not
    // listed reaches default and throws, and a null value throws NullPointerException at the
    // switch.
    String __downloadStatusToString(final DownloadEntity.DownloadStatus value) {
        switch (value) {
            case NONE:
                return "NONE";
            case NEW:
                return "NEW";
            case PROCESSING:
                return "PROCESSING";
            case PAUSED:
                return "PAUSED";
            case SUCCESS:
                return "SUCCESS";
            case FAILED:
                return "FAILED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // Same mapping for DownloadType, stored in download_type; for example YTDL_AUDIO is stored as
    // "YTDL_AUDIO".
    String __downloadTypeToString(final DownloadEntity.DownloadType value) {
        switch (value) {
            case NONE:
                return "NONE";
            case AUDIO:
                return "AUDIO";
            case VIDEO:
                return "VIDEO";
            case COMBINE:
                return "COMBINE";
            case PHOTO:
                return "PHOTO";
            case YTDL_AUDIO:
                return "YTDL_AUDIO";
            case YTDL_VIDEO:
                return "YTDL_VIDEO";
            case YTDL_COMBINE:
                return "YTDL_COMBINE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // Text written to instance_type; the constant's name is stored unchanged.
    String __instanceTypeToString(final StreamItem.InstanceType value) {
        switch (value) {
            case NONE:
                return "NONE";
            case LOCAL:
                return "LOCAL";
            case DOWNLOAD:
                return "DOWNLOAD";
            case NETWORK:
                return "NETWORK";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    // Text written to stream_type; only NONE, AUDIO and VIDEO are accepted.
    String __streamTypeToString(final StreamItem.StreamType value) {
        switch (value) {
            case NONE:
                return "NONE";
            case AUDIO:
                return "AUDIO";
            case VIDEO:
                return "VIDEO";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }
}
