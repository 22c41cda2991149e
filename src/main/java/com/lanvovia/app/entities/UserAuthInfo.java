/*
 * Carries an authentication result and two employee identifiers, all as strings that the
 * constructor sets and the setters can replace.
 */
package com.lanvovia.app.entities;

public class UserAuthInfo {

    /**
     * The result is kept as text rather than a boolean, so its meaning depends on the strings the
     * producer supplies. All three fields have package access.
     */
    String authentication_result;
    String employee_office_id;
    String employee_ref_id;

    /**
     * Stores the three values as given, with no null or empty checks.
     */
    public UserAuthInfo(String authentication_result, String employee_office_id, String employee_ref_id) {
        this.authentication_result = authentication_result;
        this.employee_office_id = employee_office_id;
        this.employee_ref_id = employee_ref_id;
    }


    public String getEmployee_ref_id() {
        return employee_ref_id;
    }

    public void setEmployee_ref_id(String employee_ref_id) {
        this.employee_ref_id = employee_ref_id;
    }

    public String getAuthentication_result() {
        return authentication_result;
    }

    public void setAuthentication_result(String authentication_result) {
        this.authentication_result = authentication_result;
    }

    public String getEmployee_office_id() {
        return employee_office_id;
    }

    public void setEmployee_office_id(String employee_office_id) {
        this.employee_office_id = employee_office_id;
    }

}
