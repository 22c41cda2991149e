package com.lanvovia.app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Stores one SBU short form per row. Duplicates are not prevented, and the column takes the
 * field's name.
 */
@Entity(tableName = "sbu")
public class SbuLocal {

    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    String SBU_SHORT_FORM;

    public String getSBU_SHORT_FORM() {
        return SBU_SHORT_FORM;
    }

    public void setSBU_SHORT_FORM(String SBU_SHORT_FORM) {
        this.SBU_SHORT_FORM = SBU_SHORT_FORM;
    }
}
