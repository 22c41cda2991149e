/*
 * Mutable holder for one employee's details: eleven String values covering ids, designation, work
 * contact numbers and email, SBU, department, name and an image address. The constructor fills
 * them all at once, and each has a getter and setter that read or replace it without checks. The
 * fields are public, so code anywhere can change them directly, bypassing the setters.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class  EmployeeInfo {

    /**
     * All values, including phone numbers and the image address, are kept as unparsed text; a null
     * passed in stays null.
     */
    public String EMPLOYEE_ID;
    public String DESIG_NAME;
    public String WORK_MOBILE;
    public String SBU;
    public String DEPT_NAME;
    public String PHONE_EXT;
    /**
     * SBU_SHORT_FORM is a separate value beside SBU. Nothing here keeps the two consistent, so
     * setting one leaves the other as it was.
     */
    public String SBU_SHORT_FORM;
    public String EMPLOYEE_OFFICE_ID;
    public String EMPLOYEE_NAME;
    public String WORK_EMAIL;
    public String IMAGE_URL;

    /**
     * Parameter order differs from field declaration order, and every argument is a String, so a
     * swap at a call site compiles silently.
     */
    public EmployeeInfo(String DESIG_NAME, String WORK_MOBILE, String SBU, String DEPT_NAME,
                        String PHONE_EXT, String SBU_SHORT_FORM, String EMPLOYEE_OFFICE_ID,
                        String EMPLOYEE_NAME, String EMPLOYEE_ID, String WORK_EMAIL, String IMAGE_URL) {
        this.DESIG_NAME = DESIG_NAME;
        this.WORK_MOBILE = WORK_MOBILE;
        this.SBU = SBU;
        this.DEPT_NAME = DEPT_NAME;
        this.PHONE_EXT = PHONE_EXT;
        this.SBU_SHORT_FORM = SBU_SHORT_FORM;
        this.EMPLOYEE_OFFICE_ID = EMPLOYEE_OFFICE_ID;
        this.EMPLOYEE_NAME = EMPLOYEE_NAME;
        // For example, new EmployeeInfo(d, m, s, dept, ext, sf, office, name, id, email, img)
        // stores id in EMPLOYEE_ID and d in DESIG_NAME.
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.WORK_EMAIL = WORK_EMAIL;
        this.IMAGE_URL = IMAGE_URL;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getDESIG_NAME() {
        return DESIG_NAME;
    }

    public void setDESIG_NAME(String DESIG_NAME) {
        this.DESIG_NAME = DESIG_NAME;
    }

    public String getWORK_MOBILE() {
        return WORK_MOBILE;
    }

    public void setWORK_MOBILE(String WORK_MOBILE) {
        this.WORK_MOBILE = WORK_MOBILE;
    }

    public String getSBU() {
        return SBU;
    }

    public void setSBU(String SBU) {
        this.SBU = SBU;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getPHONE_EXT() {
        return PHONE_EXT;
    }

    public void setPHONE_EXT(String PHONE_EXT) {
        this.PHONE_EXT = PHONE_EXT;
    }

    public String getSBU_SHORT_FORM() {
        return SBU_SHORT_FORM;
    }

    public void setSBU_SHORT_FORM(String SBU_SHORT_FORM) {
        this.SBU_SHORT_FORM = SBU_SHORT_FORM;
    }

    public String getEMPLOYEE_OFFICE_ID() {
        return EMPLOYEE_OFFICE_ID;
    }

    public void setEMPLOYEE_OFFICE_ID(String EMPLOYEE_OFFICE_ID) {
        this.EMPLOYEE_OFFICE_ID = EMPLOYEE_OFFICE_ID;
    }

    public String getEMPLOYEE_NAME() {
        return EMPLOYEE_NAME;
    }

    public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
        this.EMPLOYEE_NAME = EMPLOYEE_NAME;
    }

    public String getWORK_EMAIL() {
        return WORK_EMAIL;
    }

    public void setWORK_EMAIL(String WORK_EMAIL) {
        this.WORK_EMAIL = WORK_EMAIL;
    }

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }
}
