/*
 * Room entity for table user_info. It holds a user's name, a login flag kept as a string, an
 * employee id, an SBU permission string, a reference id and a reference. Its single constructor
 * takes those six values. Room matches the constructor parameters to fields by name when it reads
 * rows, and it sets primaryKey separately because that field is public and not a parameter.
 */
package com.lanvovia.app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_info")
public class UserInfoLocal {

    @PrimaryKey(autoGenerate = true)
    public int primaryKey;
    public String userName;
    /**
     * The field defaults "0" and "None" never survive construction, because the only constructor
     * always overwrites both, even with null.
     */
    public String isLoggedin="0";
    public String userEmployeeId;
    /**
     * These two fields have package access, so Room reaches them through getEmployee_ref_id and
     * getReference and their setters.
     */
    String employee_ref_id;
    String reference;
    public String sBUPermisions="None";

    /**
     * sBUPermisions is the fourth argument but is assigned last. The order of assignment does not
     * matter here, yet callers must pass the arguments in parameter order, since every argument is
     * a string.
     */
    public UserInfoLocal(String userName,  String isLoggedin, String userEmployeeId,String sBUPermisions, String employee_ref_id, String reference) {
        this.userName = userName;
        this.isLoggedin = isLoggedin;
        this.userEmployeeId = userEmployeeId;
        this.employee_ref_id = employee_ref_id;
        this.reference = reference;
        this.sBUPermisions=sBUPermisions;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIsLoggedin() {
        return isLoggedin;
    }

    public void setIsLoggedin(String isLoggedin) {
        this.isLoggedin = isLoggedin;
    }

    public String getUserEmployeeId() {
        return userEmployeeId;
    }

    public void setUserEmployeeId(String userEmployeeId) {
        this.userEmployeeId = userEmployeeId;
    }

    public String getEmployee_ref_id() {
        return employee_ref_id;
    }

    public void setEmployee_ref_id(String employee_ref_id) {
        this.employee_ref_id = employee_ref_id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getsBUPermisions() {
        return sBUPermisions;
    }

    public void setsBUPermisions(String sBUPermisions) {
        this.sBUPermisions = sBUPermisions;
    }
}
