// Stand-in for MPAndroidChart's ValueFormatter: own code, the one method the stand-in chart calls to
// turn a slice value into its label. The real library is not served here.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return new DecimalFormat("###,###,##0.#").format(value);
    }
}
