// Stand-in for MPAndroidChart's PieEntry: own code with only the members the app needs (a value
// and its label). The real library is not served by the Maven repository this build uses.
package com.github.mikephil.charting.data;

public class PieEntry {
    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
