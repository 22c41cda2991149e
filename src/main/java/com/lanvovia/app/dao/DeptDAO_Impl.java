/*
 * Runs the department operations on a Room database, with each write in its own transaction that
 * commits only if no exception escapes. The constructor builds the insert, delete and update
 * adapters and the delete-all statement once, and every call reuses them. Bind callbacks copy an
 * entity's primaryKey and DEPT_NAME into statement parameters. The read maps each cursor row into
 * a new DeptLocal.
 */
package com.lanvovia.app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvovia.app.model.DeptLocal;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DeptDAO_Impl implements DeptDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDeptLocal;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDeptLocal;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeptLocal;

  /**
   * Pooled statement: each use must acquire it and then release it afterwards so later calls can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAlldept;

  public DeptDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeptLocal = new EntityInsertionAdapter<DeptLocal>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a primaryKey of 0 into NULL, letting the table supply the key, while a
        // nonzero key such as 7 is stored as given; OR ABORT makes a clash raise an exception
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `dept`(`primaryKey`,`DEPT_NAME`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeptLocal value) {
        stmt.bindLong(1, value.primaryKey);
        // A missing name is bound as SQL NULL through bindNull, so bindString is never handed
        // null.
        if (value.getDEPT_NAME() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDEPT_NAME());
        }
      }
    };
    this.__deletionAdapterOfDeptLocal = new EntityDeletionOrUpdateAdapter<DeptLocal>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on primaryKey alone, so the passed entity's name has no effect on which
        // row is removed.
        return "DELETE FROM `dept` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeptLocal value) {
        stmt.bindLong(1, value.primaryKey);
      }
    };
    this.__updateAdapterOfDeptLocal = new EntityDeletionOrUpdateAdapter<DeptLocal>(__db) {
      @Override
      public String createQuery() {
        // The third parameter selects the row, and the first writes the same key back, so an
        // update changes DEPT_NAME but never moves a row to another key.
        return "UPDATE OR ABORT `dept` SET `primaryKey` = ?,`DEPT_NAME` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeptLocal value) {
        stmt.bindLong(1, value.primaryKey);
        if (value.getDEPT_NAME() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDEPT_NAME());
        }
        stmt.bindLong(3, value.primaryKey);
      }
    };
    this.__preparedStmtOfDeleteAlldept = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dept";
        return _query;
      }
    };
  }

  @Override
  public void insert(final DeptLocal... departments) {
    // If the adapter throws, for example when an abort clashes on a key, endTransaction runs
    // without the success mark and the whole batch rolls back: all departments are inserted or
    // none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeptLocal.insert(departments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DeptLocal department) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfDeptLocal.handle(department);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DeptLocal... departments) {
    __db.beginTransaction();
    try {
      // Each entity is updated in turn inside one transaction; one whose key matches no row simply
      // changes nothing.
      __updateAdapterOfDeptLocal.handleMultiple(departments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlldept() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlldept.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAlldept.release(_stmt);
    }
  }

  @Override
  public List<DeptLocal> getDeptInfo() {
    final String _sql = "SELECT * FROM dept ORDER BY DEPT_NAME";
    // No arguments are bound because the SQL has no placeholders; the query object is released in
    // finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop, and the lookup throws if the
      // result lacks either column.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<DeptLocal> _result = new ArrayList<DeptLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DeptLocal _item;
        _item = new DeptLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        final String _tmpDEPT_NAME;
        _tmpDEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _item.setDEPT_NAME(_tmpDEPT_NAME);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
