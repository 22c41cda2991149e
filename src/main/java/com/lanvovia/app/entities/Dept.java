/*
 * Holds one DEPT_NAME string, set by the constructor and read or replaced through a getter and
 * setter without checks.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class Dept {

    String DEPT_NAME;

    public Dept(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }

    public String getDEPT_NAME() {
        return DEPT_NAME;
    }

    public void setDEPT_NAME(String DEPT_NAME) {
        this.DEPT_NAME = DEPT_NAME;
    }
}
