/*
 * Saves, changes and reads rows of the employee_info table through the RoomDatabase given to the
 * constructor. The constructor builds four reusable statement helpers: insert, delete by key,
 * update by key and delete all. Each helper pairs SQL text with a bind method that copies
 * EmployeeInfoLocal fields into numbered placeholders in the same column order. Every write method
 * wraps its helper call in beginTransaction, setTransactionSuccessful and endTransaction, so a
 * whole batch commits together or rolls back together. Every read method acquires a
 * RoomSQLiteQuery and binds at most one string argument. It then walks the Cursor, copies each
 * column into new EmployeeInfoLocal objects, and closes the cursor and releases the query in
 * finally.
 */
package com.lanvovia.app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvovia.app.model.EmployeeInfoLocal;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public final class EmployeeDAO_Impl implements EmployeeDAO {
  /**
   * The one database handle that every helper, transaction and query in this class runs against;
   * it is fixed at construction and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the prepared INSERT for employee_info; insert() drives it once for each element of its
   * varargs array.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEmployeeInfoLocal;

  /**
   * Holds the DELETE keyed on primaryKey alone, so only an object's key decides which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEmployeeInfoLocal;

  /**
   * Holds the full-row UPDATE keyed on primaryKey; update() applies it to each element it is
   * passed.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfEmployeeInfoLocal;

  /**
   * Unconditional DELETE statement used by deleteAllEmployees(). It is shared, so every acquire()
   * must be matched by a release(), or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBooks;

  public EmployeeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEmployeeInfoLocal = new EntityInsertionAdapter<EmployeeInfoLocal>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row whose primaryKey already exists fail with a constraint error
        // instead of replacing the old row. nullif(?, 0) stores NULL when the key is 0, which lets
        // SQLite pick the key for an INTEGER PRIMARY KEY column. For example, an object with
        // primaryKey 0 gets a new key, while one with primaryKey 7 is stored as 7.
        return "INSERT OR ABORT INTO `employee_info`(`primaryKey`,`DESIG_NAME`,`WORK_MOBILE`,`SBU`,`DEPT_NAME`,`PHONE_EXT`,`SBU_SHORT_FORM`,`EMPLOYEE_OFFICE_ID`,`EMPLOYEE_NAME`,`WORK_EMAIL`,`IMAGE_URL`,`EMPLOYEE_ID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeInfoLocal value) {
        // Placeholder numbers must follow the column list in createQuery exactly: 1 is primaryKey
        // and 2 to 12 are the string columns in order. Each String field is checked for null so
        // that a missing value is stored as SQL NULL through bindNull.
        stmt.bindLong(1, value.primaryKey);
        if (value.DESIG_NAME == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.DESIG_NAME);
        }
        if (value.WORK_MOBILE == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.WORK_MOBILE);
        }
        if (value.SBU == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.SBU);
        }
        if (value.DEPT_NAME == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.DEPT_NAME);
        }
        if (value.PHONE_EXT == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.PHONE_EXT);
        }
        if (value.SBU_SHORT_FORM == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.SBU_SHORT_FORM);
        }
        if (value.EMPLOYEE_OFFICE_ID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.EMPLOYEE_OFFICE_ID);
        }
        if (value.EMPLOYEE_NAME == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.EMPLOYEE_NAME);
        }
        if (value.WORK_EMAIL == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.WORK_EMAIL);
        }
        if (value.IMAGE_URL == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.IMAGE_URL);
        }
        if (value.EMPLOYEE_ID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.EMPLOYEE_ID);
        }
      }
    };
    this.__deletionAdapterOfEmployeeInfoLocal = new EntityDeletionOrUpdateAdapter<EmployeeInfoLocal>(__db) {
      @Override
      public String createQuery() {
        // Only placeholder 1 is bound. Every other field of the object is ignored, and a key with
        // no matching row deletes nothing and raises no error.
        return "DELETE FROM `employee_info` WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeInfoLocal value) {
        stmt.bindLong(1, value.primaryKey);
      }
    };
    this.__updateAdapterOfEmployeeInfoLocal = new EntityDeletionOrUpdateAdapter<EmployeeInfoLocal>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes all twelve columns, primaryKey included, and the WHERE clause finds
        // the row by that same key. For an object with primaryKey 5, this becomes SET primaryKey =
        // 5, ... WHERE primaryKey = 5. As a result, every stored column is overwritten, and null
        // fields clear their column.
        return "UPDATE OR ABORT `employee_info` SET `primaryKey` = ?,`DESIG_NAME` = ?,`WORK_MOBILE` = ?,`SBU` = ?,`DEPT_NAME` = ?,`PHONE_EXT` = ?,`SBU_SHORT_FORM` = ?,`EMPLOYEE_OFFICE_ID` = ?,`EMPLOYEE_NAME` = ?,`WORK_EMAIL` = ?,`IMAGE_URL` = ?,`EMPLOYEE_ID` = ? WHERE `primaryKey` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EmployeeInfoLocal value) {
        // Placeholders 1 to 12 use the same order and null handling as the insert binding. Only
        // placeholder 13 is added here.
        stmt.bindLong(1, value.primaryKey);
        if (value.DESIG_NAME == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.DESIG_NAME);
        }
        if (value.WORK_MOBILE == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.WORK_MOBILE);
        }
        if (value.SBU == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.SBU);
        }
        if (value.DEPT_NAME == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.DEPT_NAME);
        }
        if (value.PHONE_EXT == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.PHONE_EXT);
        }
        if (value.SBU_SHORT_FORM == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.SBU_SHORT_FORM);
        }
        if (value.EMPLOYEE_OFFICE_ID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.EMPLOYEE_OFFICE_ID);
        }
        if (value.EMPLOYEE_NAME == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.EMPLOYEE_NAME);
        }
        if (value.WORK_EMAIL == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.WORK_EMAIL);
        }
        if (value.IMAGE_URL == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.IMAGE_URL);
        }
        if (value.EMPLOYEE_ID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.EMPLOYEE_ID);
        }
        // Placeholder 13 feeds the WHERE clause. Binding the same key as placeholder 1 means the
        // row is found by the key it already has, and that key stays as it is.
        stmt.bindLong(13, value.primaryKey);
      }
    };
    this.__preparedStmtOfDeleteAllBooks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row of employee_info is removed.
        final String _query = "DELETE FROM employee_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(EmployeeInfoLocal... employees) {
    // All rows passed in share this one transaction. If any row aborts, for example the second of
    // three has a duplicate key, the exception skips setTransactionSuccessful and endTransaction
    // rolls back the batch, so none of the three are kept. An empty array commits a transaction
    // that changed nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEmployeeInfoLocal.insert(employees);
      // Marking success must come after the adapter call and before endTransaction. endTransaction
      // commits only when this flag was set and otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EmployeeInfoLocal employee) {
    // Deletes one object at a time inside its own transaction. The finally block ends the
    // transaction even when the delete throws, so the database is not left inside an open
    // transaction.
    __db.beginTransaction();
    try {
      __deletionAdapterOfEmployeeInfoLocal.handle(employee);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(EmployeeInfoLocal... employees) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once for each element. Elements whose key matches no row
      // change nothing, and an abort on any element rolls back the updates already made in this
      // call.
      __updateAdapterOfEmployeeInfoLocal.handleMultiple(employees);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEmployees() {
    // The statement is acquired before the transaction begins and released only after
    // endTransaction in finally. This order hands it back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBooks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBooks.release(_stmt);
    }
  }

  @Override
  public List<EmployeeInfoLocal> getEmployeeInfo() {
    // No WHERE or ORDER BY clause, so every row is returned in whatever order SQLite produces.
    final String _sql = "SELECT * FROM employee_info";
    // The 0 says the query has no bound arguments; the query object is pooled and must be released
    // when done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, so a renamed column fails here and not while rows
      // are being read.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDESIGNAME = _cursor.getColumnIndexOrThrow("DESIG_NAME");
      final int _cursorIndexOfWORKMOBILE = _cursor.getColumnIndexOrThrow("WORK_MOBILE");
      final int _cursorIndexOfSBU = _cursor.getColumnIndexOrThrow("SBU");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      final int _cursorIndexOfPHONEEXT = _cursor.getColumnIndexOrThrow("PHONE_EXT");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      final int _cursorIndexOfEMPLOYEEOFFICEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_OFFICE_ID");
      final int _cursorIndexOfEMPLOYEENAME = _cursor.getColumnIndexOrThrow("EMPLOYEE_NAME");
      final int _cursorIndexOfWORKEMAIL = _cursor.getColumnIndexOrThrow("WORK_EMAIL");
      final int _cursorIndexOfIMAGEURL = _cursor.getColumnIndexOrThrow("IMAGE_URL");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      // getCount gives the list its starting capacity. An empty table yields an empty list, never
      // null.
      final List<EmployeeInfoLocal> _result = new ArrayList<EmployeeInfoLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeeInfoLocal _item;
        _item = new EmployeeInfoLocal();
        // getInt reads the integer key, and getString returns null for columns stored as NULL, so
        // null fields round-trip unchanged.
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.DESIG_NAME = _cursor.getString(_cursorIndexOfDESIGNAME);
        _item.WORK_MOBILE = _cursor.getString(_cursorIndexOfWORKMOBILE);
        _item.SBU = _cursor.getString(_cursorIndexOfSBU);
        _item.DEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _item.PHONE_EXT = _cursor.getString(_cursorIndexOfPHONEEXT);
        _item.SBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _item.EMPLOYEE_OFFICE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEOFFICEID);
        _item.EMPLOYEE_NAME = _cursor.getString(_cursorIndexOfEMPLOYEENAME);
        _item.WORK_EMAIL = _cursor.getString(_cursorIndexOfWORKEMAIL);
        _item.IMAGE_URL = _cursor.getString(_cursorIndexOfIMAGEURL);
        _item.EMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally happens whether mapping
      // succeeds or throws; the list is already built by then.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmployeeInfoLocal> getEmployerBySbu(String sBU) {
    // Rows are matched on the SBU column. A null argument binds NULL, which matches no row under
    // =, so the result is an empty list.
    final String _sql = "SELECT * FROM employee_info WHERE SBU = ?";
    // The 1 reserves one argument slot; _argIndex 1 below is that slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sBU == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBU);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDESIGNAME = _cursor.getColumnIndexOrThrow("DESIG_NAME");
      final int _cursorIndexOfWORKMOBILE = _cursor.getColumnIndexOrThrow("WORK_MOBILE");
      final int _cursorIndexOfSBU = _cursor.getColumnIndexOrThrow("SBU");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      final int _cursorIndexOfPHONEEXT = _cursor.getColumnIndexOrThrow("PHONE_EXT");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      final int _cursorIndexOfEMPLOYEEOFFICEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_OFFICE_ID");
      final int _cursorIndexOfEMPLOYEENAME = _cursor.getColumnIndexOrThrow("EMPLOYEE_NAME");
      final int _cursorIndexOfWORKEMAIL = _cursor.getColumnIndexOrThrow("WORK_EMAIL");
      final int _cursorIndexOfIMAGEURL = _cursor.getColumnIndexOrThrow("IMAGE_URL");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      // The mapping from here on matches getEmployeeInfo, and a filter with no matches still
      // returns an empty list.
      final List<EmployeeInfoLocal> _result = new ArrayList<EmployeeInfoLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeeInfoLocal _item;
        _item = new EmployeeInfoLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.DESIG_NAME = _cursor.getString(_cursorIndexOfDESIGNAME);
        _item.WORK_MOBILE = _cursor.getString(_cursorIndexOfWORKMOBILE);
        _item.SBU = _cursor.getString(_cursorIndexOfSBU);
        _item.DEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _item.PHONE_EXT = _cursor.getString(_cursorIndexOfPHONEEXT);
        _item.SBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _item.EMPLOYEE_OFFICE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEOFFICEID);
        _item.EMPLOYEE_NAME = _cursor.getString(_cursorIndexOfEMPLOYEENAME);
        _item.WORK_EMAIL = _cursor.getString(_cursorIndexOfWORKEMAIL);
        _item.IMAGE_URL = _cursor.getString(_cursorIndexOfIMAGEURL);
        _item.EMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released here as in the other reads, on success or on
      // an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmployeeInfoLocal> getEmployerSbuById(String sBU) {
    // This query filters on SBU_SHORT_FORM, not SBU. A null argument again binds NULL and so
    // produces an empty list.
    final String _sql = "SELECT * FROM employee_info WHERE SBU_SHORT_FORM = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sBU == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBU);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDESIGNAME = _cursor.getColumnIndexOrThrow("DESIG_NAME");
      final int _cursorIndexOfWORKMOBILE = _cursor.getColumnIndexOrThrow("WORK_MOBILE");
      final int _cursorIndexOfSBU = _cursor.getColumnIndexOrThrow("SBU");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      final int _cursorIndexOfPHONEEXT = _cursor.getColumnIndexOrThrow("PHONE_EXT");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      final int _cursorIndexOfEMPLOYEEOFFICEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_OFFICE_ID");
      final int _cursorIndexOfEMPLOYEENAME = _cursor.getColumnIndexOrThrow("EMPLOYEE_NAME");
      final int _cursorIndexOfWORKEMAIL = _cursor.getColumnIndexOrThrow("WORK_EMAIL");
      final int _cursorIndexOfIMAGEURL = _cursor.getColumnIndexOrThrow("IMAGE_URL");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      // Each matching row becomes its own EmployeeInfoLocal in cursor order; nothing is merged or
      // de-duplicated.
      final List<EmployeeInfoLocal> _result = new ArrayList<EmployeeInfoLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeeInfoLocal _item;
        _item = new EmployeeInfoLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.DESIG_NAME = _cursor.getString(_cursorIndexOfDESIGNAME);
        _item.WORK_MOBILE = _cursor.getString(_cursorIndexOfWORKMOBILE);
        _item.SBU = _cursor.getString(_cursorIndexOfSBU);
        _item.DEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _item.PHONE_EXT = _cursor.getString(_cursorIndexOfPHONEEXT);
        _item.SBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _item.EMPLOYEE_OFFICE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEOFFICEID);
        _item.EMPLOYEE_NAME = _cursor.getString(_cursorIndexOfEMPLOYEENAME);
        _item.WORK_EMAIL = _cursor.getString(_cursorIndexOfWORKEMAIL);
        _item.IMAGE_URL = _cursor.getString(_cursorIndexOfIMAGEURL);
        _item.EMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EmployeeInfoLocal getEmployerByID(String iD) {
    // Matches rows on EMPLOYEE_OFFICE_ID and returns a single object, not a list.
    final String _sql = "SELECT * FROM employee_info WHERE EMPLOYEE_OFFICE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iD == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iD);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column lookups are done even when no row matches, so a missing column throws before
      // the null result can be returned.
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDESIGNAME = _cursor.getColumnIndexOrThrow("DESIG_NAME");
      final int _cursorIndexOfWORKMOBILE = _cursor.getColumnIndexOrThrow("WORK_MOBILE");
      final int _cursorIndexOfSBU = _cursor.getColumnIndexOrThrow("SBU");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      final int _cursorIndexOfPHONEEXT = _cursor.getColumnIndexOrThrow("PHONE_EXT");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      final int _cursorIndexOfEMPLOYEEOFFICEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_OFFICE_ID");
      final int _cursorIndexOfEMPLOYEENAME = _cursor.getColumnIndexOrThrow("EMPLOYEE_NAME");
      final int _cursorIndexOfWORKEMAIL = _cursor.getColumnIndexOrThrow("WORK_EMAIL");
      final int _cursorIndexOfIMAGEURL = _cursor.getColumnIndexOrThrow("IMAGE_URL");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final EmployeeInfoLocal _result;
      // Only the first row is read. If several rows share the same EMPLOYEE_OFFICE_ID the rest are
      // ignored, and with no ORDER BY the query does not fix which one comes first. No match gives
      // null.
      if(_cursor.moveToFirst()) {
        _result = new EmployeeInfoLocal();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.DESIG_NAME = _cursor.getString(_cursorIndexOfDESIGNAME);
        _result.WORK_MOBILE = _cursor.getString(_cursorIndexOfWORKMOBILE);
        _result.SBU = _cursor.getString(_cursorIndexOfSBU);
        _result.DEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _result.PHONE_EXT = _cursor.getString(_cursorIndexOfPHONEEXT);
        _result.SBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _result.EMPLOYEE_OFFICE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEOFFICEID);
        _result.EMPLOYEE_NAME = _cursor.getString(_cursorIndexOfEMPLOYEENAME);
        _result.WORK_EMAIL = _cursor.getString(_cursorIndexOfWORKEMAIL);
        _result.IMAGE_URL = _cursor.getString(_cursorIndexOfIMAGEURL);
        _result.EMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Resources are freed here before the result reaches the caller, so the returned object no
      // longer depends on the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EmployeeInfoLocal getEmployerByReferenceID(String iD) {
    // Same single-row lookup as getEmployerByID, but matched on EMPLOYEE_ID instead of
    // EMPLOYEE_OFFICE_ID.
    final String _sql = "SELECT * FROM employee_info WHERE EMPLOYEE_ID = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (iD == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, iD);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDESIGNAME = _cursor.getColumnIndexOrThrow("DESIG_NAME");
      final int _cursorIndexOfWORKMOBILE = _cursor.getColumnIndexOrThrow("WORK_MOBILE");
      final int _cursorIndexOfSBU = _cursor.getColumnIndexOrThrow("SBU");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      final int _cursorIndexOfPHONEEXT = _cursor.getColumnIndexOrThrow("PHONE_EXT");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      final int _cursorIndexOfEMPLOYEEOFFICEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_OFFICE_ID");
      final int _cursorIndexOfEMPLOYEENAME = _cursor.getColumnIndexOrThrow("EMPLOYEE_NAME");
      final int _cursorIndexOfWORKEMAIL = _cursor.getColumnIndexOrThrow("WORK_EMAIL");
      final int _cursorIndexOfIMAGEURL = _cursor.getColumnIndexOrThrow("IMAGE_URL");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      final EmployeeInfoLocal _result;
      // A null iD argument binds NULL, which never satisfies EMPLOYEE_ID = ?, so this branch is
      // skipped and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new EmployeeInfoLocal();
        _result.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _result.DESIG_NAME = _cursor.getString(_cursorIndexOfDESIGNAME);
        _result.WORK_MOBILE = _cursor.getString(_cursorIndexOfWORKMOBILE);
        _result.SBU = _cursor.getString(_cursorIndexOfSBU);
        _result.DEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _result.PHONE_EXT = _cursor.getString(_cursorIndexOfPHONEEXT);
        _result.SBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _result.EMPLOYEE_OFFICE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEOFFICEID);
        _result.EMPLOYEE_NAME = _cursor.getString(_cursorIndexOfEMPLOYEENAME);
        _result.WORK_EMAIL = _cursor.getString(_cursorIndexOfWORKEMAIL);
        _result.IMAGE_URL = _cursor.getString(_cursorIndexOfIMAGEURL);
        _result.EMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
      } else {
        // Callers must handle a null return both when the ID is absent and when the argument was
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EmployeeInfoLocal> getEmployerSbuAndDepartment(String sBU) {
    // The SQL and binding here are the same as in getEmployerSbuById: rows are filtered on
    // SBU_SHORT_FORM alone, and DEPT_NAME is only copied into each result.
    final String _sql = "SELECT * FROM employee_info WHERE SBU_SHORT_FORM = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sBU == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sBU);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
      final int _cursorIndexOfDESIGNAME = _cursor.getColumnIndexOrThrow("DESIG_NAME");
      final int _cursorIndexOfWORKMOBILE = _cursor.getColumnIndexOrThrow("WORK_MOBILE");
      final int _cursorIndexOfSBU = _cursor.getColumnIndexOrThrow("SBU");
      final int _cursorIndexOfDEPTNAME = _cursor.getColumnIndexOrThrow("DEPT_NAME");
      final int _cursorIndexOfPHONEEXT = _cursor.getColumnIndexOrThrow("PHONE_EXT");
      final int _cursorIndexOfSBUSHORTFORM = _cursor.getColumnIndexOrThrow("SBU_SHORT_FORM");
      final int _cursorIndexOfEMPLOYEEOFFICEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_OFFICE_ID");
      final int _cursorIndexOfEMPLOYEENAME = _cursor.getColumnIndexOrThrow("EMPLOYEE_NAME");
      final int _cursorIndexOfWORKEMAIL = _cursor.getColumnIndexOrThrow("WORK_EMAIL");
      final int _cursorIndexOfIMAGEURL = _cursor.getColumnIndexOrThrow("IMAGE_URL");
      final int _cursorIndexOfEMPLOYEEID = _cursor.getColumnIndexOrThrow("EMPLOYEE_ID");
      // With no rows for the short form, the list comes back empty rather than null, as in the
      // other list queries.
      final List<EmployeeInfoLocal> _result = new ArrayList<EmployeeInfoLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EmployeeInfoLocal _item;
        _item = new EmployeeInfoLocal();
        _item.primaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
        _item.DESIG_NAME = _cursor.getString(_cursorIndexOfDESIGNAME);
        _item.WORK_MOBILE = _cursor.getString(_cursorIndexOfWORKMOBILE);
        _item.SBU = _cursor.getString(_cursorIndexOfSBU);
        _item.DEPT_NAME = _cursor.getString(_cursorIndexOfDEPTNAME);
        _item.PHONE_EXT = _cursor.getString(_cursorIndexOfPHONEEXT);
        _item.SBU_SHORT_FORM = _cursor.getString(_cursorIndexOfSBUSHORTFORM);
        _item.EMPLOYEE_OFFICE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEOFFICEID);
        _item.EMPLOYEE_NAME = _cursor.getString(_cursorIndexOfEMPLOYEENAME);
        _item.WORK_EMAIL = _cursor.getString(_cursorIndexOfWORKEMAIL);
        _item.IMAGE_URL = _cursor.getString(_cursorIndexOfIMAGEURL);
        _item.EMPLOYEE_ID = _cursor.getString(_cursorIndexOfEMPLOYEEID);
        _result.add(_item);
      }
      // The list is returned after the loop; the finally block still runs and closes the cursor
      // and releases the query before the caller gets it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
