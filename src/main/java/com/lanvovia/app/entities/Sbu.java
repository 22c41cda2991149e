/*
 * Wraps a single SBU_SHORT_FORM string, set by the constructor and read or replaced through a
 * getter and setter without checks.
 */
package com.lanvovia.app.entities;

@SuppressWarnings("ALL")
public class Sbu {

    String SBU_SHORT_FORM;

    public Sbu(String SBU_SHORT_FORM) {
        this.SBU_SHORT_FORM = SBU_SHORT_FORM;
    }

    public String getSBU_SHORT_FORM() {
        return SBU_SHORT_FORM;
    }

    public void setSBU_SHORT_FORM(String SBU_SHORT_FORM) {
        this.SBU_SHORT_FORM = SBU_SHORT_FORM;
    }
}
