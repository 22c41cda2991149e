package com.lanvovia.app.entities;

/**
 * One product of the order memo's product box: its name and whether the box shows it as checked.
 */
public class ProductPOJO {

    String name;

    boolean checked;

    public ProductPOJO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
