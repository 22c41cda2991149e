package com.lanvovia.app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Stores one department name per row. No unique index is declared, so the same name can be stored
 * twice.
 */
@Entity(tableName = "dept")
public class DeptLocal {

    @PrimaryKey(autoGenerate = true)
    public int primaryKey;
    /**
     * Room names the column after this field, so renaming it changes the schema.
     */
    String DEPT_NAME;

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }
}
