/*
 * Runs the SBU operations on a Room database, wrapping each write in a transaction that commits
 * only when no exception is thrown. The insert, delete and update adapters and the pooled
 * delete-all statement are created once in the constructor and reused on every call. Bind
 * callbacks fill parameters from an entity's primaryKey and SBU_SHORT_FORM. The read turns each
 * cursor row into a new SbuLocal.
 */
package com.lanvovia.app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvovia.app.model.SbuLocal;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SbuDAO_Impl implements SbuDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSbuLocal;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSbuLocal;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSbuLocal;

  /**
   * Shared prepared statement; every acquire must be matched by a release, or it stays checked
   * out.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSbu;

  public SbuDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSbuLocal = new EntityInsertionAdapter<SbuLocal>(__db) {
      @Override
      public String createQuery() {
        // A primaryKey of 0 becomes NULL through nullif so the table can supply the key, while any
        // other value is inserted as is; OR ABORT turns a key conflict into an exception.
        return "INSERT OR ABORT INTO `sbu`(`primaryKey`,`SBU_SHORT_FORM`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbuLocal value) {
        stmt.bindLong(1, value.primaryKey);
        // A null short form is written as SQL NULL through bindNull instead of being passed to
        // bindString.
        if (value.getSBU_SHORT_FORM() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSBU_SHORT_FORM());
        }
      }
    };
    this.__deletionAdapterOfSbuLocal = new EntityDeletionOrUpdateAdapter<SbuLocal>(__db) {
      @Override
      public String createQuery() {
        // Only primaryKey decides which row goes; the entity's short form is ignored.
        return "DELETE FROM `sbu` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbuLocal value) {
        stmt.bindLong(1, value.primaryKey);
      }
    };
    this.__updateAdapterOfSbuLocal = new EntityDeletionOrUpdateAdapter<SbuLocal>(__db) {
      @Override
      public String createQuery() {
        // The third parameter selects the row, and the first rewrites the same key, so only
        // SBU_SHORT_FORM can change.
        return "UPDATE OR ABORT `sbu` SET `primaryKey` = ?,`SBU_SHORT_FORM` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SbuLocal value) {
        stmt.bindLong(1, value.primaryKey);
        if (value.getSBU_SHORT_FORM() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSBU_SHORT_FORM());
        }
        stmt.bindLong(3, value.primaryKey);
      }
    };
    this.__preparedStmtOfDeleteAllSbu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sbu";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SbuLocal... sbus) {
    // Whole batch is atomic: if any insert throws, endTransaction runs without the success flag
    // and none of the rows remain.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSbuLocal.insert(sbus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SbuLocal sbu) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSbuLocal.handle(sbu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SbuLocal... sbus) {
    __db.beginTransaction();
    try {
      // Updates every entity in turn; keys with no matching row change nothing and raise no error.
      __updateAdapterOfSbuLocal.handleMultiple(sbus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSbu() {
    // Acquired outside the transaction and released in finally after endTransaction, so a failing
    // delete still returns the statement to the pool.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSbu.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSbu.release(_stmt);
    }
  }

  @Override
  public List<SbuLocal> getSbuInfo() {
    // No ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM sbu";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up once by column name, and the lookup throws if a column is absent.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      // Capacity matches the row count; with no rows the method returns an empty list.
      final List<SbuLocal> _result = new ArrayList<SbuLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SbuLocal _item;
        _item = new SbuLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpSBU_SHORT_FORM;
        _tmpSBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _item.setSBU_SHORT_FORM(_tmpSBU_SHORT_FORM);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
