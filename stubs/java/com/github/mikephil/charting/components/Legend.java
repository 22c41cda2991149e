// Stand-in for MPAndroidChart's Legend: own code with the settings the app makes and what the
// stand-in PieChart needs to draw a row (or rows) of colour marks and labels. The real library is
// not served here.
package com.github.mikephil.charting.components;

import android.util.SizeF;

import java.util.ArrayList;
import java.util.List;

public class Legend {

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendForm { SQUARE, CIRCLE }

    private boolean enabled = true;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside = false;
    private LegendForm form = LegendForm.SQUARE;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;
    private float yOffset = 3f;
    private boolean wordWrapEnabled = false;
    private List<SizeF> calculatedLineSizes = new ArrayList<SizeF>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInside() {
        return drawInside;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /** Space between two entries of a line, in dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between two lines, in dp. */
    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    /** Distance from the top or bottom edge of the chart, in dp. */
    public void setYOffset(float offset) {
        yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    /** Width and height (px) of each line, as laid out by the last draw. */
    public List<SizeF> getCalculatedLineSizes() {
        return calculatedLineSizes;
    }

    /**
     * Splits entries of the given widths (px) into lines: one line for a horizontal legend (wrapped
     * at maxWidth when word wrap is on), one entry a line for a vertical one. Returns each entry's
     * line number and keeps the line sizes.
     */
    public int[] calculateLines(float[] entryWidths, float maxWidth, float xSpace, float lineHeight) {
        List<SizeF> lines = new ArrayList<SizeF>();
        int[] lineOf = new int[entryWidths.length];
        int line = -1;
        float lineWidth = 0f;
        for (int i = 0; i < entryWidths.length; i++) {
            float width = entryWidths[i];
            boolean newLine = line < 0
                    || orientation == LegendOrientation.VERTICAL
                    || (wordWrapEnabled && lineWidth + xSpace + width > maxWidth);
            if (newLine) {
                if (line >= 0) {
                    lines.add(new SizeF(lineWidth, lineHeight));
                }
                line++;
                lineWidth = width;
            } else {
                lineWidth += xSpace + width;
            }
            lineOf[i] = line;
        }
        if (line >= 0) {
            lines.add(new SizeF(lineWidth, lineHeight));
        }
        calculatedLineSizes = lines;
        return lineOf;
    }
}
