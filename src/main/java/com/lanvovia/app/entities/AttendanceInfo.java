/*
 * Plain holder for one attendance record: eight String values are set by the constructor in the
 * order they are declared, then read or replaced through matching getters and setters. Times and
 * dates such as IN_DTTM, OUT_DTTM, DUTY_DATE and LEAVE_DATE stay as text. Nothing here parses,
 * validates or compares them, so format checks belong to whoever builds or reads the object.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class AttendanceInfo {

   /**
    * These fields have package access, so other classes in this package can read and change them
    * directly without the getters.
    */
   String  EMPLOYEE_ID,DAY_STATUS,OUT_DTTM,EMPLOYEE_FULL_NAME,DUTY_DATE,LEAVE_DATE,IN_DTTM,SBU;

    /**
     * Every argument is a String, in the same order as the field list; a null is stored as given.
     */
    public AttendanceInfo(String EMPLOYEE_ID, String DAY_STATUS, String OUT_DTTM,
                          String EMPLOYEE_FULL_NAME, String DUTY_DATE,String LEAVE_DATE, String IN_DTTM, String SBU) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.DAY_STATUS = DAY_STATUS;
        this.OUT_DTTM = OUT_DTTM;
        this.EMPLOYEE_FULL_NAME = EMPLOYEE_FULL_NAME;
        this.DUTY_DATE = DUTY_DATE;
        this.LEAVE_DATE = LEAVE_DATE;
        this.IN_DTTM = IN_DTTM;
        this.SBU = SBU;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getDAY_STATUS() {
        return DAY_STATUS;
    }

    public void setDAY_STATUS(String DAY_STATUS) {
        this.DAY_STATUS = DAY_STATUS;
    }

    public String getOUT_DTTM() {
        return OUT_DTTM;
    }

    public void setOUT_DTTM(String OUT_DTTM) {
        this.OUT_DTTM = OUT_DTTM;
    }

    public String getEMPLOYEE_FULL_NAME() {
        return EMPLOYEE_FULL_NAME;
    }

    public void setEMPLOYEE_FULL_NAME(String EMPLOYEE_FULL_NAME) {
        this.EMPLOYEE_FULL_NAME = EMPLOYEE_FULL_NAME;
    }

    public String getDUTY_DATE() {
        return DUTY_DATE;
    }

    public void setDUTY_DATE(String DUTY_DATE) {
        this.DUTY_DATE = DUTY_DATE;
    }

    public String getLEAVE_DATE() {
        return LEAVE_DATE;
    }

    public void setLEAVE_DATE(String LEAVE_DATE) {
        this.LEAVE_DATE = LEAVE_DATE;
    }

    public String getIN_DTTM() {
        return IN_DTTM;
    }

    public void setIN_DTTM(String IN_DTTM) {
        this.IN_DTTM = IN_DTTM;
    }

    public String getSBU() {
        return SBU;
    }

    public void setSBU(String SBU) {
        this.SBU = SBU;
    }
}
