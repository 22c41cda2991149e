/*
 * Declares access to the dept table: a name-sorted read, insert and update of any number of rows,
 * a single-row delete, and removal of every row.
 */
package com.lanvovia.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanvovia.app.model.DeptLocal;

import java.util.List;

@Dao
public interface DeptDAO {
    @Query("SELECT * FROM dept ORDER BY DEPT_NAME")
    List<DeptLocal> getDeptInfo();



    @Insert
    void insert(DeptLocal... departments);

    @Delete
    void delete(DeptLocal department);

    @Update
    void update(DeptLocal... departments);

    @Query("DELETE FROM dept")
    void deleteAlldept();
}
