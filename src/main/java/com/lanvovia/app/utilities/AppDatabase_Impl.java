/*
 * Supplies the Room database behind AppDatabase: the open helper, the schema check, change
 * tracking and the four DAOs. The single TABLES array drives creating, dropping, checking and
 * clearing the tables, so the schema is defined in one place. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. The DAO getters each create one instance
 * on first use and return it from then on.
 */
package com.lanvovia.app.utilities;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanvovia.app.dao.DeptDAO;
import com.lanvovia.app.dao.DeptDAO_Impl;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.EmployeeDAO_Impl;
import com.lanvovia.app.dao.SbuDAO;
import com.lanvovia.app.dao.SbuDAO_Impl;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.dao.UserInfoDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the shape Room generates, since no annotation processor runs in this build:
 * Room.databaseBuilder loads it by name. The tables hold exactly the columns of the entities in
 * model/ that the DAO _Impl classes read and write; every column but the key is nullable TEXT.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written into room_master_table when the database is created and given to RoomOpenHelper as
   * both the identity and the legacy hash. Changing it makes files created with the old value fail
   * Room's integrity check when opened.
   */
  private static final String IDENTITY_HASH = "lanvovia-app-database-1";

  /**
   * Each row holds a table name followed by its column names. Adding a column here changes the
   * create, drop, validate and clear steps at once, so the entities and DAO classes must match it.
   */
  private static final String[][] TABLES = {
      {"employee_info", "DESIG_NAME", "WORK_MOBILE", "SBU", "DEPT_NAME", "PHONE_EXT", "SBU_SHORT_FORM",
          "EMPLOYEE_OFFICE_ID", "EMPLOYEE_NAME", "WORK_EMAIL", "IMAGE_URL", "EMPLOYEE_ID"},
      {"dept", "DEPT_NAME"},
      {"sbu", "SBU_SHORT_FORM"},
      {"user_info", "userName", "isLoggedin", "userEmployeeId", "employee_ref_id", "reference", "sBUPermisions"}};

  /**
   * volatile makes the double-checked creation in the getters publish a fully constructed DAO to
   * other threads.
   */
  private volatile EmployeeDAO _employeeDAO;

  private volatile DeptDAO _deptDAO;

  private volatile SbuDAO _sbuDAO;

  private volatile UserInfoDAO _userInfoDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          // For {"dept", "DEPT_NAME"} this builds CREATE TABLE IF NOT EXISTS `dept` (`primaryKey`
          // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `DEPT_NAME` TEXT).
          StringBuilder _sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + _table[0] + "` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL");
          for (int _i = 1; _i < _table.length; _i++) {
            _sql.append(", `").append(_table[_i]).append("` TEXT");
          }
          _db.execSQL(_sql.append(")").toString());
        }
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash that Room compares on every later open.
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          // Room calls this for destructive migrations; IF NOT EXISTS on create and IF EXISTS here
          // let both run on a partly built file.
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so those
        // callbacks can already query.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        for (String[] _table : TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(_table.length);
          // primaryKey is expected as INTEGER, not null, at primary-key position 1; every other
          // column as nullable TEXT with position 0.
          _columns.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
          for (int _i = 1; _i < _table.length; _i++) {
            _columns.put(_table[_i], new TableInfo.Column(_table[_i], "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
          }
          final TableInfo _info = new TableInfo(_table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          // The first table that differs stops the check; Room fails the open using the expected
          // and found descriptions in the message.
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table[0] + "(" + _table[0] + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Watches the four tables by name; there are no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "employee_info", "dept", "sbu", "user_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String[] _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after endTransaction, because VACUUM fails inside a
      // transaction; the inTransaction check skips it when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EmployeeDAO getEmployeeDAO() {
    // The fast path skips the lock once the DAO exists; the second null check under the lock
    // ensures that two threads arriving at the same time still share one instance.
    if (_employeeDAO != null) {
      return _employeeDAO;
    }
    synchronized (this) {
      if (_employeeDAO == null) {
        _employeeDAO = new EmployeeDAO_Impl(this);
      }
      return _employeeDAO;
    }
  }

  @Override
  public DeptDAO getDeptDAO() {
    if (_deptDAO != null) {
      return _deptDAO;
    }
    synchronized (this) {
      if (_deptDAO == null) {
        _deptDAO = new DeptDAO_Impl(this);
      }
      return _deptDAO;
    }
  }

  @Override
  public SbuDAO getSbuDAO() {
    if (_sbuDAO != null) {
      return _sbuDAO;
    }
    synchronized (this) {
      if (_sbuDAO == null) {
        _sbuDAO = new SbuDAO_Impl(this);
      }
      return _sbuDAO;
    }
  }

  @Override
  public UserInfoDAO getUSerInfoDao() {
    if (_userInfoDAO != null) {
      return _userInfoDAO;
    }
    synchronized (this) {
      if (_userInfoDAO == null) {
        _userInfoDAO = new UserInfoDAO_Impl(this);
      }
      return _userInfoDAO;
    }
  }
}
