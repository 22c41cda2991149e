/*
 * Declares queries on employee_info: a full listing, one employee by EMPLOYEE_OFFICE_ID or by
 * EMPLOYEE_ID, lists filtered by SBU or by SBU_SHORT_FORM, plus insert, update, single delete and
 * delete-all.
 */
package com.lanvovia.app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanvovia.app.model.EmployeeInfoLocal;

import java.util.List;

@Dao
public interface EmployeeDAO {
    @Query("SELECT * FROM employee_info")
    List<EmployeeInfoLocal> getEmployeeInfo();

    /**
     * A single entity is returned, so Room gives null when no row matches and maps only the first
     * row when several match.
     */
    @Query("SELECT * FROM employee_info WHERE EMPLOYEE_OFFICE_ID = :iD")
    EmployeeInfoLocal getEmployerByID(String iD);

    @Query("SELECT * FROM employee_info WHERE EMPLOYEE_ID = :iD")
    EmployeeInfoLocal getEmployerByReferenceID(String iD);

    @Query("SELECT * FROM employee_info WHERE SBU = :sBU")
    List<EmployeeInfoLocal> getEmployerBySbu(String sBU);

    @Query("SELECT * FROM employee_info WHERE SBU_SHORT_FORM = :sBU")
    List<EmployeeInfoLocal> getEmployerSbuById(String sBU);


    /**
     * Uses the same SQL as getEmployerSbuById, so both return the same list for a given argument.
     */
    @Query("SELECT * FROM employee_info WHERE SBU_SHORT_FORM = :sBU")
    List<EmployeeInfoLocal> getEmployerSbuAndDepartment(String sBU);


    @Insert
    void insert(EmployeeInfoLocal... employees);

    @Delete
    void delete(EmployeeInfoLocal employee);

    @Query("DELETE FROM employee_info")
    void deleteAllEmployees();

    @Update
    void update(EmployeeInfoLocal... employees);



}
