/*
 * Room data access for the user_info table. Writes go through three entity adapters and two shared
 * statements; reads map each cursor row onto a new UserInfoLocal. Every write runs inside a
 * beginTransaction, setTransactionSuccessful, endTransaction block on the single RoomDatabase
 * given to the constructor, so an exception skips the success mark and the whole call is rolled
 * back. Shared statements are acquired before the transaction and released in the finally block
 * after it ends. Reads bind their arguments into a pooled RoomSQLiteQuery, then close the cursor
 * and release the query whatever happens.
 */
package com.lanvovia.app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanvovia.app.model.UserInfoLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so calls such as insert(users) are unchecked;
 * this annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public final class UserInfoDAO_Impl implements UserInfoDAO {
    /**
     * The one database that every adapter and statement below is bound to; each public method
     * opens its transaction or query on it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by insert. Its SQL and bind fix the column order:
     * primaryKey, userName, isLoggedin, userEmployeeId, employee_ref_id, reference, sBUPermisions.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUserInfoLocal;

    /**
     * Used by delete; it binds only the entity's key, so every other field of the passed object is
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserInfoLocal;

    /**
     * Used by update; it rewrites every column of the row whose key matches the entity's key.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserInfoLocal;

    /**
     * Backs updateUserInfo; unlike the update adapter, it sets six columns from loose parameters
     * rather than from an entity.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateUserInfo;

    /**
     * Backs deleteAlldept; created here once and handed out by acquire for each call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAlldept;

    public UserInfoDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserInfoLocal = new EntityInsertionAdapter<UserInfoLocal>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a primaryKey of 0 into NULL, so an entity whose key was never
                // set reaches SQLite without a key and the database picks one; a key of 5 is
                // inserted as 5. OR ABORT makes a conflicting row throw, and inside insert's
                // transaction that also undoes the rows of the same call already written.
                return "INSERT OR ABORT INTO `user_info`(`primaryKey`,`userName`,`isLoggedin`,`userEmployeeId`,`employee_ref_id`,`reference`,`sBUPermisions`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfoLocal value) {
                stmt.bindLong(1, value.primaryKey);
                // Each nullable String is bound as SQL NULL instead of being passed to bindString.
                // Placeholders 2 to 7 must stay in the same order as the column list in
                // createQuery.
                if (value.userName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userName);
                }
                if (value.isLoggedin == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.isLoggedin);
                }
                if (value.userEmployeeId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userEmployeeId);
                }
                if (value.getEmployee_ref_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEmployee_ref_id());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getReference());
                }
                if (value.sBUPermisions == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.sBUPermisions);
                }
            }
        };
        this.__deletionAdapterOfUserInfoLocal = new EntityDeletionOrUpdateAdapter<UserInfoLocal>(__db) {
            @Override
            public String createQuery() {
                // A key that matches no row deletes nothing and raises no error.
                return "DELETE FROM `user_info` WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfoLocal value) {
                stmt.bindLong(1, value.primaryKey);
            }
        };
        this.__updateAdapterOfUserInfoLocal = new EntityDeletionOrUpdateAdapter<UserInfoLocal>(__db) {
            @Override
            public String createQuery() {
                // The key is both written (placeholder 1) and matched (placeholder 8). Binding the
                // same value to both leaves it unchanged, and an entity whose key matches no row
                // updates nothing.
                return "UPDATE OR ABORT `user_info` SET `primaryKey` = ?,`userName` = ?,`isLoggedin` = ?,`userEmployeeId` = ?,`employee_ref_id` = ?,`reference` = ?,`sBUPermisions` = ? WHERE `primaryKey` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfoLocal value) {
                stmt.bindLong(1, value.primaryKey);
                if (value.userName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userName);
                }
                if (value.isLoggedin == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.isLoggedin);
                }
                if (value.userEmployeeId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.userEmployeeId);
                }
                if (value.getEmployee_ref_id() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEmployee_ref_id());
                }
                if (value.getReference() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getReference());
                }
                if (value.sBUPermisions == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.sBUPermisions);
                }
                // Must equal the value bound at index 1; binding a different value here would move
                // the matched row to a new key.
                stmt.bindLong(8, value.primaryKey);
            }
        };
        this.__preparedStmtOfUpdateUserInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder order is isLoggedin, userName, userEmployeeId, sBUPermisions,
                // employee_ref_id, reference, then the key. updateUserInfo binds its parameters 1
                // to 7 in this same order, and reordering either side silently writes values into
                // the wrong columns.
                final String _query = "UPDATE user_info SET isLoggedin=?,userName=?,  userEmployeeId=?,sBUPermisions=?,employee_ref_id=?,reference=? WHERE primaryKey = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAlldept = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause and targets the dept table, not user_info, so it removes
                // every row there.
                final String _query = "DELETE FROM dept";
                return _query;
            }
        };
    }

    @Override
    public void insert(UserInfoLocal... users) {
        // All entities of one call share one transaction. If the second of three users conflicts,
        // the exception skips setTransactionSuccessful and endTransaction rolls back the first as
        // well. An empty argument array commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUserInfoLocal.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(UserInfoLocal user) {
        // Deletes one row by key inside its own transaction; the count of removed rows from handle
        // is discarded.
        __db.beginTransaction();
        try {
            __deletionAdapterOfUserInfoLocal.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(UserInfoLocal... users) {
        __db.beginTransaction();
        try {
            // handleMultiple runs the update statement once per entity inside this one
            // transaction. Its count of changed rows is discarded, so the caller cannot tell
            // whether any key matched.
            __updateAdapterOfUserInfoLocal.handleMultiple(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateUserInfo(String isLoggedIn, String userName, String userEmployeeId, String sBUPermisions,
                               String employee_ref_id, String reference, int primaryKey) {
        // Acquired before the transaction opens and released in the finally block only after
        // endTransaction, so the shared statement is returned even when binding or execution
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserInfo.acquire();
        __db.beginTransaction();
        try {
            // Each argument goes into the index of its placeholder in the statement's SQL. A null
            // String becomes SQL NULL, so that column is set to NULL rather than kept.
            int _argIndex = 1;
            if (isLoggedIn == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, isLoggedIn);
            }
            _argIndex = 2;
            if (userName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userName);
            }
            _argIndex = 3;
            if (userEmployeeId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, userEmployeeId);
            }
            _argIndex = 4;
            if (sBUPermisions == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, sBUPermisions);
            }
            _argIndex = 5;
            if (employee_ref_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, employee_ref_id);
            }
            _argIndex = 6;
            if (reference == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, reference);
            }
            _argIndex = 7;
            // primaryKey is used only in the WHERE clause and is never changed. If no row has this
            // key, executeUpdateDelete changes nothing, its row count is discarded, and the method
            // still returns normally.
            _stmt.bindLong(_argIndex, primaryKey);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateUserInfo.release(_stmt);
        }
    }

    @Override
    public void deleteAlldept() {
        // Same acquire, transaction and release order as updateUserInfo, but with nothing to bind.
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
    public List<UserInfoLocal> getUserInfo() {
        final String _sql = "SELECT * FROM user_info";
        // Takes zero bound arguments. The query object comes from a pool and must be released,
        // which the finally block does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks a column, so a column renamed without changing these
            // strings fails here.
            final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfIsLoggedin = _cursor.getColumnIndexOrThrow("isLoggedin");
            final int _cursorIndexOfUserEmployeeId = _cursor.getColumnIndexOrThrow("userEmployeeId");
            final int _cursorIndexOfEmployeeRefId = _cursor.getColumnIndexOrThrow("employee_ref_id");
            final int _cursorIndexOfReference = _cursor.getColumnIndexOrThrow("reference");
            final int _cursorIndexOfSBUPermisions = _cursor.getColumnIndexOrThrow("sBUPermisions");
            // Presized to the cursor's row count; an empty table yields an empty list, never null.
            final List<UserInfoLocal> _result = new ArrayList<UserInfoLocal>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final UserInfoLocal _item;
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpIsLoggedin;
                _tmpIsLoggedin = _cursor.getString(_cursorIndexOfIsLoggedin);
                final String _tmpUserEmployeeId;
                _tmpUserEmployeeId = _cursor.getString(_cursorIndexOfUserEmployeeId);
                final String _tmpEmployee_ref_id;
                _tmpEmployee_ref_id = _cursor.getString(_cursorIndexOfEmployeeRefId);
                final String _tmpReference;
                _tmpReference = _cursor.getString(_cursorIndexOfReference);
                final String _tmpSBUPermisions;
                _tmpSBUPermisions = _cursor.getString(_cursorIndexOfSBUPermisions);
                // The constructor takes the six text columns in a different order from the table
                // and no key. With stored userName "a" and sBUPermisions "p", "p" is the fourth
                // argument, and primaryKey is set afterwards from the cursor.
                _item = new UserInfoLocal(_tmpUserName, _tmpIsLoggedin, _tmpUserEmployeeId, _tmpSBUPermisions, _tmpEmployee_ref_id, _tmpReference);
                final int _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
                _item.primaryKey = _tmpPrimaryKey;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the statement returns both resources even when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UserInfoLocal getUserByPrimaryKey(int primaryKey) {
        final String _sql = "SELECT * FROM user_info WHERE primaryKey = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The key is bound as a long at the single placeholder before the query runs.
        _statement.bindLong(_argIndex, primaryKey);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfPrimaryKey = _cursor.getColumnIndexOrThrow("primaryKey");
            final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
            final int _cursorIndexOfIsLoggedin = _cursor.getColumnIndexOrThrow("isLoggedin");
            final int _cursorIndexOfUserEmployeeId = _cursor.getColumnIndexOrThrow("userEmployeeId");
            final int _cursorIndexOfEmployeeRefId = _cursor.getColumnIndexOrThrow("employee_ref_id");
            final int _cursorIndexOfReference = _cursor.getColumnIndexOrThrow("reference");
            final int _cursorIndexOfSBUPermisions = _cursor.getColumnIndexOrThrow("sBUPermisions");
            final UserInfoLocal _result;
            // Only the first row is read. No matching row gives null, so callers must check the
            // result before use.
            if (_cursor.moveToFirst()) {
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final String _tmpIsLoggedin;
                _tmpIsLoggedin = _cursor.getString(_cursorIndexOfIsLoggedin);
                final String _tmpUserEmployeeId;
                _tmpUserEmployeeId = _cursor.getString(_cursorIndexOfUserEmployeeId);
                final String _tmpEmployee_ref_id;
                _tmpEmployee_ref_id = _cursor.getString(_cursorIndexOfEmployeeRefId);
                final String _tmpReference;
                _tmpReference = _cursor.getString(_cursorIndexOfReference);
                final String _tmpSBUPermisions;
                _tmpSBUPermisions = _cursor.getString(_cursorIndexOfSBUPermisions);
                _result = new UserInfoLocal(_tmpUserName, _tmpIsLoggedin, _tmpUserEmployeeId, _tmpSBUPermisions, _tmpEmployee_ref_id, _tmpReference);
                final int _tmpPrimaryKey;
                _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
                _result.primaryKey = _tmpPrimaryKey;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
