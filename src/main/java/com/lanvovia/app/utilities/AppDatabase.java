/*
 * Declares the Room database over four entity tables and exposes one abstract DAO accessor per
 * table. Room generates the concrete subclass and the DAO implementations at build time.
 */
package com.lanvovia.app.utilities;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lanvovia.app.dao.DeptDAO;
import com.lanvovia.app.dao.EmployeeDAO;
import com.lanvovia.app.dao.SbuDAO;
import com.lanvovia.app.dao.UserInfoDAO;
import com.lanvovia.app.model.DeptLocal;
import com.lanvovia.app.model.EmployeeInfoLocal;
import com.lanvovia.app.model.SbuLocal;
import com.lanvovia.app.model.UserInfoLocal;

/**
 * Room checks the stored schema against version 1 when it opens the database. Changing any listed
 * entity needs a higher version and a migration, or the open fails. exportSchema=false means no
 * schema file is written.
 */
@Database(entities = {EmployeeInfoLocal.class, DeptLocal.class, SbuLocal.class, UserInfoLocal.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract EmployeeDAO getEmployeeDAO();

    public abstract DeptDAO getDeptDAO();

    public abstract SbuDAO getSbuDAO();

    public abstract UserInfoDAO getUSerInfoDao();

}
