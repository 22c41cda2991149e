// Stand-in for MPAndroidChart's Description: own code, the text the stand-in chart writes in its
// lower right corner (empty: nothing). The real library is not served here.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "";

    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    public String getText() {
        return text;
    }
}
