/*
 * Declares access to the sbu table: an unordered full read, insert and update of any number of
 * rows, a single-row delete, and removal of every row.
 */
package com.lanvovia.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanvovia.app.model.SbuLocal;

import java.util.List;

@Dao
public interface SbuDAO {
    @Query("SELECT * FROM sbu")
    List<SbuLocal> getSbuInfo();


    @Insert
    void insert(SbuLocal... sbus);

    @Delete
    void delete(SbuLocal sbu);

    @Update
    void update(SbuLocal... sbus);

    @Query("DELETE FROM sbu")
    void deleteAllSbu();
}
