/*
 * Holds one movement record for an employee: from and to locations, out and in times, movement
 * date, purpose and purpose type, a reference and a movement id. The two constructors differ only
 * in the last argument: the nine-argument one leaves MOVEMENT_ID at its declared default, and the
 * ten-argument one overwrites it. Every value is a String, exposed through a getter and setter
 * with no checks.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class MovementInfo {

    /**
     * Field initializers run before a constructor body, so MOVEMENT_ID holds "0" unless the
     * ten-argument constructor or setMOVEMENT_ID replaces it.
     */
    String  LOCATION_TO,
            EMPLOYEE_ID,
            LOCATION_FROM,
            REFERENCE,
            OUT_DTTM,
            PURPOSE_TYPE,
            MOVEMENT_DATE,
            IN_DTTM,
            PURPOSE,
            MOVEMENT_ID="0";

    /**
     * The nine shared arguments appear in the same order in both constructors. After this one,
     * getMOVEMENT_ID returns "0".
     */
    public MovementInfo(String LOCATION_TO, String EMPLOYEE_ID, String LOCATION_FROM, String REFERENCE,
                        String OUT_DTTM, String PURPOSE_TYPE, String MOVEMENT_DATE, String IN_DTTM,
                        String PURPOSE) {
        this.LOCATION_TO = LOCATION_TO;
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.LOCATION_FROM = LOCATION_FROM;
        this.REFERENCE = REFERENCE;
        this.OUT_DTTM = OUT_DTTM;
        this.PURPOSE_TYPE = PURPOSE_TYPE;
        this.MOVEMENT_DATE = MOVEMENT_DATE;
        this.IN_DTTM = IN_DTTM;
        this.PURPOSE = PURPOSE;
    }
    /**
     * Passing null as MOVEMENT_ID stores null over the "0" default, so getMOVEMENT_ID can return
     * null only after this constructor or the setter.
     */
    public MovementInfo(String LOCATION_TO, String EMPLOYEE_ID, String LOCATION_FROM, String REFERENCE,
                        String OUT_DTTM, String PURPOSE_TYPE, String MOVEMENT_DATE, String IN_DTTM,
                        String PURPOSE,String MOVEMENT_ID) {
        this.LOCATION_TO = LOCATION_TO;
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.LOCATION_FROM = LOCATION_FROM;
        this.REFERENCE = REFERENCE;
        this.OUT_DTTM = OUT_DTTM;
        this.PURPOSE_TYPE = PURPOSE_TYPE;
        this.MOVEMENT_DATE = MOVEMENT_DATE;
        this.IN_DTTM = IN_DTTM;
        this.PURPOSE = PURPOSE;
        this.MOVEMENT_ID = MOVEMENT_ID;
    }

    public String getMOVEMENT_ID() {
        return MOVEMENT_ID;
    }

    public void setMOVEMENT_ID(String MOVEMENT_ID) {
        this.MOVEMENT_ID = MOVEMENT_ID;
    }

    public String getLOCATION_TO() {
        return LOCATION_TO;
    }

    public void setLOCATION_TO(String LOCATION_TO) {
        this.LOCATION_TO = LOCATION_TO;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public String getLOCATION_FROM() {
        return LOCATION_FROM;
    }

    public void setLOCATION_FROM(String LOCATION_FROM) {
        this.LOCATION_FROM = LOCATION_FROM;
    }

    public String getREFERENCE() {
        return REFERENCE;
    }

    public void setREFERENCE(String REFERENCE) {
        this.REFERENCE = REFERENCE;
    }

    public String getOUT_DTTM() {
        return OUT_DTTM;
    }

    public void setOUT_DTTM(String OUT_DTTM) {
        this.OUT_DTTM = OUT_DTTM;
    }

    public String getPURPOSE_TYPE() {
        return PURPOSE_TYPE;
    }

    public void setPURPOSE_TYPE(String PURPOSE_TYPE) {
        this.PURPOSE_TYPE = PURPOSE_TYPE;
    }

    public String getMOVEMENT_DATE() {
        return MOVEMENT_DATE;
    }

    public void setMOVEMENT_DATE(String MOVEMENT_DATE) {
        this.MOVEMENT_DATE = MOVEMENT_DATE;
    }

    public String getIN_DTTM() {
        return IN_DTTM;
    }

    public void setIN_DTTM(String IN_DTTM) {
        this.IN_DTTM = IN_DTTM;
    }

    public String getPURPOSE() {
        return PURPOSE;
    }

    public void setPURPOSE(String PURPOSE) {
        this.PURPOSE = PURPOSE;
    }
}
