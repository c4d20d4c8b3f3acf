/*
 * Implements TabDao over a RoomDatabase. Each write runs in its own transaction, either through an
 * entity adapter or through a prepared statement, and every read maps rows of the tabs table into
 * TabEntity objects through __tabsOf. UUID columns pass through Converters in both directions, so
 * ids are stored and compared as text. The two default methods of TabDao run inside one
 * transaction, so every statement they issue commits or rolls back together. flowAll re-runs its
 * query whenever tabs changes, while getAll and getCount read once.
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

import com.branobex.app.musicplayer.model.db.TabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TabDao_Impl implements TabDao {
  public final RoomDatabase __db;

  // INSERT OR ABORT makes a duplicate id fail with a constraint error rather than replace the
  // existing row.
  private final EntityInsertionAdapter<TabEntity> __insertionAdapterOfTabEntity;

  private final EntityDeletionOrUpdateAdapter<TabEntity> __updateAdapterOfTabEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // This statement has no WHERE clause, so it writes the same activeId into every tab row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateActiveId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TabDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTabEntity = new EntityInsertionAdapter<TabEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `tabs` (`id`,`url`,`title`,`activeId`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TabEntity entity) {
        __bindColumns(statement, entity);
      }
    };
    this.__updateAdapterOfTabEntity = new EntityDeletionOrUpdateAdapter<TabEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `tabs` SET `id` = ?,`url` = ?,`title` = ?,`activeId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TabEntity entity) {
        __bindColumns(statement, entity);
        // Placeholder 5 is the WHERE id. __bindColumns also binds the same id at 1, so the row's
        // key is rewritten with its own value and never moves.
        statement.bindString(5, Converters.toStringFromUUID(entity.getId()));
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tabs WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActiveId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE tabs SET activeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM tabs";
        return _query;
      }
    };
  }

  // UUIDs are stored as their text form; a null url, title or activeId becomes NULL.
  private static void __bindColumns(final SupportSQLiteStatement statement, final TabEntity entity) {
    final String[] _values = {Converters.toStringFromUUID(entity.getId()), entity.getUrl(),
        entity.getTitle(), Converters.toStringFromUUID(entity.getActiveId())};
    // Placeholders are 1-based, so value i goes to i + 1: id 1, url 2, title 3, activeId 4. This
    // matches the column lists of both adapters.
    for (int i = 0; i < _values.length; i++) {
      if (_values[i] == null) {
        statement.bindNull(i + 1);
      } else {
        statement.bindString(i + 1, _values[i]);
      }
    }
  }

  @Override
  public void deleteByIdWithCheckActiveTab(final UUID id) {
    // The default body runs between begin and end. If it throws, endTransaction runs without the
    // success mark, and everything it wrote is rolled back. Transactions opened by the DAO calls
    // it makes nest inside this one.
    __db.beginTransaction();
    try {
      TabDao.super.deleteByIdWithCheckActiveTab(id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTabAndSetActive(final TabEntity tab) {
    // This uses the same wrapping as deleteByIdWithCheckActiveTab, so whatever the default body
    // writes commits together or not at all.
    __db.beginTransaction();
    try {
      TabDao.super.insertTabAndSetActive(tab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TabEntity> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tabs", 0);
    // Fails fast when called inside a suspending Room transaction, where this blocking read is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return __tabsOf(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<TabEntity>> flowAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tabs", 0);
    // The table list tells Room which invalidations re-run call(). Every run reuses the one
    // statement, which is released only when the Callable is finalized.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"tabs"}, new Callable<List<TabEntity>>() {
      @Override
      @NonNull
      public List<TabEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __tabsOf(_cursor);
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

  private static List<TabEntity> __tabsOf(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfActiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "activeId");
    // getCount sizes the list up front. The query has no ORDER BY, so rows come back in no
    // guaranteed order.
    final List<TabEntity> _result = new ArrayList<TabEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // The id column is read without a null check, while url, title and activeId map NULL to
      // null.
      _result.add(new TabEntity(
          Converters.fromStringToUUID(_cursor.getString(_cursorIndexOfId)),
          _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
          _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle),
          _cursor.isNull(_cursorIndexOfActiveId) ? null : Converters.fromStringToUUID(_cursor.getString(_cursorIndexOfActiveId))));
    }
    return _result;
  }

  @Override
  public int getCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM tabs", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final TabEntity tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the new row. An ABORT conflict throws, and because
      // setTransactionSuccessful is skipped, the transaction rolls back.
      final long _result = __insertionAdapterOfTabEntity.insertAndReturnId(tab);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TabEntity tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the changed row count, which is dropped here. An id with no row changes
      // nothing and raises no error.
      __updateAdapterOfTabEntity.handle(tab);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final UUID id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindString(1, Converters.toStringFromUUID(id));
    __execute(__preparedStmtOfDeleteById, _stmt);
  }

  @Override
  public void updateActiveId(final UUID activeId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActiveId.acquire();
    if (activeId == null) {
      // A null activeId clears the field on every tab.
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, Converters.toStringFromUUID(activeId));
    }
    __execute(__preparedStmtOfUpdateActiveId, _stmt);
  }

  @Override
  public void deleteAll() {
    __execute(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  // The caller binds the statement, and this method runs it in a transaction. The outer finally
  // returns the statement to its SharedSQLiteStatement even when begin or execute throws, so the
  // next acquire can reuse it.
  private void __execute(final SharedSQLiteStatement _shared, final SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      _shared.release(_stmt);
    }
  }
}
