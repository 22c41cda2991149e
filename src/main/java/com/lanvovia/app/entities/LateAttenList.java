/*
 * Holds one row describing an employee (full name, designation, department, company, two ids)
 * together with a LATE_COUNT and a REFERENCE value. Every value is a String, set in the
 * constructor and changed through plain getters and setters.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class LateAttenList {

    /**
     * LATE_COUNT is text like the rest. Counting or sorting by it needs parsing by the caller,
     * since String ordering puts "10" before "9".
     */
    String REFERENCE,
            AUTO_FORMATED_ID,
            EMPLOYEE_FULL_NAME,
            DESIG_NAME,
            EMPLOYEE_ID,
            DEPT_NAME,
            COMPANY,
            LATE_COUNT;

    /**
     * The argument order differs from the field order: EMPLOYEE_FULL_NAME comes first,
     * AUTO_FORMATED_ID third and REFERENCE last, so callers must follow this list.
     */
    public LateAttenList(String EMPLOYEE_FULL_NAME, String DESIG_NAME, String AUTO_FORMATED_ID,
                         String EMPLOYEE_ID, String DEPT_NAME, String COMPANY, String LATE_COUNT, String REFERENCE) {
        this.EMPLOYEE_FULL_NAME = EMPLOYEE_FULL_NAME;
        this.DESIG_NAME = DESIG_NAME;
        this.AUTO_FORMATED_ID = AUTO_FORMATED_ID;
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.DEPT_NAME = DEPT_NAME;
        this.COMPANY = COMPANY;
        this.LATE_COUNT = LATE_COUNT;
        this.REFERENCE = REFERENCE;
    }

    public String getAUTO_FORMATED_ID() {
        return AUTO_FORMATED_ID;
    }

    public void setAUTO_FORMATED_ID(String AUTO_FORMATED_ID) {
        this.AUTO_FORMATED_ID = AUTO_FORMATED_ID;
    }

    public String getEMPLOYEE_FULL_NAME() {
        return EMPLOYEE_FULL_NAME;
    }

    public void setEMPLOYEE_FULL_NAME(String EMPLOYEE_FULL_NAME) {
        this.EMPLOYEE_FULL_NAME = EMPLOYEE_FULL_NAME;
    }

    public String getDESIG_NAME() {
        return DESIG_NAME;
    }

    public void setDESIG_NAME(String DESIG_NAME) {
        this.DESIG_NAME = DESIG_NAME;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getCOMPANY() {
        return COMPANY;
    }

    public void setCOMPANY(String COMPANY) {
        this.COMPANY = COMPANY;
    }

    public String getLATE_COUNT() {
        return LATE_COUNT;
    }

    public void setLATE_COUNT(String LATE_COUNT) {
        this.LATE_COUNT = LATE_COUNT;
    }

    public String getREFERENCE() {
        return REFERENCE;
    }

    public void setREFERENCE(String REFERENCE) {
        this.REFERENCE = REFERENCE;
    }
}
