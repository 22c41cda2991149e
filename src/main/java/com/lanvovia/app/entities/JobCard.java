/*
 * Holds one day's line for an employee: in and out times, late minutes, duration, day status, a
 * short and a full duty date, the duty day and the joining date. All ten values are Strings,
 * passed to the constructor in their declaration order. They are read or replaced through getters
 * and setters, none of which checks or converts anything.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class JobCard {

    /**
     * LATE_MIN and DURATION are stored as text like every other field. Any sum or comparison needs
     * the caller to parse them first, and a null or unparsable value fails there, not here.
     */
    String    OUT_TIME,EMPLOYEE_ID,LATE_MIN,DUTY_DATE,DUTY_DAY,DURATION,JOINING_DATE,IN_TIME,DAY_STATUS,DUTY_DATE_FULL;

    /**
     * All ten arguments share one type and follow the field order, so a swapped pair still
     * compiles and lands in the wrong field.
     */
    public JobCard(String OUT_TIME, String EMPLOYEE_ID, String LATE_MIN, String DUTY_DATE, String DUTY_DAY, String DURATION, String JOINING_DATE, String IN_TIME, String DAY_STATUS, String DUTY_DATE_FULL) {
        this.OUT_TIME = OUT_TIME;
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.LATE_MIN = LATE_MIN;
        this.DUTY_DATE = DUTY_DATE;
        this.DUTY_DAY = DUTY_DAY;
        this.DURATION = DURATION;
        this.JOINING_DATE = JOINING_DATE;
        this.IN_TIME = IN_TIME;
        this.DAY_STATUS = DAY_STATUS;
        this.DUTY_DATE_FULL = DUTY_DATE_FULL;
    }

    public String getDAY_STATUS() {
        return DAY_STATUS;
    }

    public void setDAY_STATUS(String DAY_STATUS) {
        this.DAY_STATUS = DAY_STATUS;
    }

    public String getDUTY_DATE_FULL() {
        return DUTY_DATE_FULL;
    }

    public void setDUTY_DATE_FULL(String DUTY_DATE_FULL) {
        this.DUTY_DATE_FULL = DUTY_DATE_FULL;
    }

    public void setOUT_TIME(String OUT_TIME) {
        this.OUT_TIME = OUT_TIME;
    }

    public String getOUT_TIME() {
        return OUT_TIME;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getLATE_MIN() {
        return LATE_MIN;
    }

    public void setLATE_MIN(String LATE_MIN) {
        this.LATE_MIN = LATE_MIN;
    }

    public String getDUTY_DATE() {
        return DUTY_DATE;
    }

    public void setDUTY_DATE(String DUTY_DATE) {
        this.DUTY_DATE = DUTY_DATE;
    }

    public String getDUTY_DAY() {
        return DUTY_DAY;
    }

    public void setDUTY_DAY(String DUTY_DAY) {
        this.DUTY_DAY = DUTY_DAY;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }

    public String getJOINING_DATE() {
        return JOINING_DATE;
    }

    public void setJOINING_DATE(String JOINING_DATE) {
        this.JOINING_DATE = JOINING_DATE;
    }

    public String getIN_TIME() {
        return IN_TIME;
    }

    public void setIN_TIME(String IN_TIME) {
        this.IN_TIME = IN_TIME;
    }
}
