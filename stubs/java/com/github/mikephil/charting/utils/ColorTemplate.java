// Stand-in for MPAndroidChart's ColorTemplate: own code, one palette of five bright colours for the
// slices. The real library is not served here.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(229, 57, 53),
            Color.rgb(251, 140, 0),
            Color.rgb(253, 216, 53),
            Color.rgb(67, 160, 71),
            Color.rgb(30, 136, 229)
    };

    private ColorTemplate() {
    }
}
