/*
 * Wraps a single SBU string, set by the constructor and readable or replaceable through its
 * accessors.
 */
package com.lanvovia.app.entities;

public class UserPriv {

    String SBU;

    public String getSBU() {
        return SBU;
    }

    public void setSBU(String SBU) {
        this.SBU = SBU;
    }

    public UserPriv(String SBU) {
        this.SBU = SBU;
    }
}
