/*
 * Declares access to the user_info table: reading all users or one by primaryKey, insert and
 * update of any number of rows, a single-row delete, and a column-by-column update of one row
 * chosen by its key.
 */
package com.lanvovia.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanvovia.app.model.UserInfoLocal;

import java.util.List;

@Dao
public interface UserInfoDAO {
    @Query("SELECT * FROM user_info")
    List<UserInfoLocal> getUserInfo();



    @Insert
    void insert(UserInfoLocal... users);

    @Delete
    void delete(UserInfoLocal user);

    @Update
    void update(UserInfoLocal... users);

    @Query("DELETE FROM dept")
    void deleteAlldept();

    /**
     * Every listed column is overwritten, nulls included, so callers must pass the current value
     * of any field they want to keep; an id matching no row updates nothing.
     */
    @Query("UPDATE user_info SET " +
            "isLoggedin=:isLoggedIn," +
            "userName=:userName, " +
            " userEmployeeId=:userEmployeeId," +
            "sBUPermisions=:sBUPermisions," +
            "employee_ref_id=:employee_ref_id," +
            "reference=:reference " +
            "WHERE primaryKey = :id")
    void updateUserInfo(
            String isLoggedIn,String userName, String userEmployeeId, String sBUPermisions, String employee_ref_id,String reference, int id
    );
    /**
     * Returns null when no user has that key.
     */
    @Query("SELECT * FROM user_info WHERE primaryKey = :primaryKey")
    UserInfoLocal getUserByPrimaryKey(int primaryKey);


}
