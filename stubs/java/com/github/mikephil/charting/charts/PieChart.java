// Stand-in for MPAndroidChart's PieChart: own code with the members the app calls. A plain View
// that draws the data set's entries as slices in the set's colours (angles in proportion to the
// values), a value label on each slice (percentages when setUsePercentValues(true)), an optional
// hole in the middle, the description text and a legend. No touch handling and no animation. The
// real library is not served by the Maven repository this build uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SizeF;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class PieChart extends View {
    private static final float LEGEND_TEXT_SIZE_DP = 11f;
    private static final float LEGEND_FORM_SIZE_DP = 8f;
    private static final float LEGEND_FORM_SPACE_DP = 4f;
    private static final float MARGIN_DP = 5f;
    private static final float HOLE_RADIUS_PERCENT = 50f;

    private PieData data;
    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean rotationEnabled = true;
    private final int holeColor = Color.WHITE;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueFormatter defaultFormatter = new ValueFormatter() {
    };

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Kept for the caller; this stand-in never turns the chart by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }

        PieDataSet set = data != null ? data.getDataSet() : null;
        if (set == null || set.getEntryCount() == 0) {
            textPaint.setTextSize(12f * density);
            textPaint.setColor(Color.GRAY);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // When there is no data this stub writes "No chart data". MPAndroidChart's default
            // no-data text is "No chart data available.", so screenshots of an empty chart differ.
            canvas.drawText("No chart data", (left + right) / 2f, (top + bottom) / 2f, textPaint);
            return;
        }

        if (legend.isEnabled()) {
            float used = drawLegend(canvas, set, left, top, right, bottom, density);
            if (!legend.isDrawInside()) {
                if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                    top += used;
                } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                    bottom -= used;
                }
            }
        }

        String text = description.getText();
        if (text.length() > 0) {
            textPaint.setTextSize(8f * density);
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, right - MARGIN_DP * density, bottom - MARGIN_DP * density, textPaint);
        }

        drawSlices(canvas, set, left, top, right, bottom, density);
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float left, float top, float right,
                            float bottom, float density) {
        List<PieEntry> entries = set.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.max(0f, entry.getValue());
        }

        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f - MARGIN_DP * density;
        if (radius <= 0f) {
            return;
        }
        float holeRadius = drawHole ? radius * HOLE_RADIUS_PERCENT / 100f : 0f;

        if (total <= 0f) {
            // Nothing to share out: an empty grey disc.
            shapePaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, shapePaint);
        } else {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float angle = 270f;
            for (int i = 0; i < entries.size(); i++) {
                float value = entries.get(i).getValue();
                if (value <= 0f) {
                    continue;
                }
                float sweep = value / total * 360f;
                shapePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, shapePaint);
                angle += sweep;
            }
        }

        // MPAndroidChart also draws a half-transparent ring just outside the hole by default. This
        // stub draws only the opaque white hole.
        if (drawHole) {
            shapePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, shapePaint);
        }
        if (total <= 0f) {
            return;
        }

        ValueFormatter formatter = data.getValueFormatter() != null ? data.getValueFormatter() : defaultFormatter;
        textPaint.setTextSize(data.getValueTextSize() * density);
        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float labelRadius = drawHole ? (radius + holeRadius) / 2f : radius * 0.65f;
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            if (value <= 0f) {
                continue;
            }
            float sweep = value / total * 360f;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(middle) * labelRadius;
            float y = cy + (float) Math.sin(middle) * labelRadius;
            float shown = usePercentValues ? value / total * 100f : value;
            // Only the value is written on a slice. MPAndroidChart also writes each entry's label
            // on its slice by default, while here the labels appear only in the legend.
            canvas.drawText(formatter.getFormattedValue(shown), x, y - (metrics.ascent + metrics.descent) / 2f, textPaint);
            angle += sweep;
        }
    }

    /** Draws the legend and returns the height it takes at its edge (px). */
    private float drawLegend(Canvas canvas, PieDataSet set, float left, float top, float right,
                             float bottom, float density) {
        List<PieEntry> entries = set.getEntries();
        textPaint.setTextSize(LEGEND_TEXT_SIZE_DP * density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float formSize = LEGEND_FORM_SIZE_DP * density;
        float formSpace = LEGEND_FORM_SPACE_DP * density;
        float margin = MARGIN_DP * density;
        float xSpace = legend.getXEntrySpace() * density;
        float ySpace = legend.getYEntrySpace() * density;
        float yOffset = legend.getYOffset() * density;
        float lineHeight = Math.max(metrics.descent - metrics.ascent, formSize);

        String[] labels = new String[entries.size()];
        float[] widths = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            labels[i] = entries.get(i).getLabel() != null ? entries.get(i).getLabel() : "";
            widths[i] = formSize + formSpace + textPaint.measureText(labels[i]);
        }
        int[] lineOf = legend.calculateLines(widths, right - left - 2f * margin, xSpace, lineHeight);
        List<SizeF> lines = legend.getCalculatedLineSizes();
        if (lines.isEmpty()) {
            return 0f;
        }
        float blockHeight = lines.size() * lineHeight + (lines.size() - 1) * ySpace;

        float blockTop;
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
            blockTop = top + yOffset;
        } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
            blockTop = bottom - yOffset - blockHeight;
        } else {
            blockTop = (top + bottom - blockHeight) / 2f;
        }

        float x = left;
        int currentLine = -1;
        for (int i = 0; i < labels.length; i++) {
            int line = lineOf[i];
            if (line != currentLine) {
                currentLine = line;
                float lineWidth = lines.get(line).getWidth();
                if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                    x = (left + right - lineWidth) / 2f;
                } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                    x = right - margin - lineWidth;
                } else {
                    x = left + margin;
                }
            }
            float middleY = blockTop + line * (lineHeight + ySpace) + lineHeight / 2f;
            shapePaint.setColor(set.getColor(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2f, middleY, formSize / 2f, shapePaint);
            } else {
                canvas.drawRect(x, middleY - formSize / 2f, x + formSize, middleY + formSize / 2f, shapePaint);
            }
            canvas.drawText(labels[i], x + formSize + formSpace, middleY - (metrics.ascent + metrics.descent) / 2f, textPaint);
            x += widths[i] + xSpace;
        }
        return blockHeight + yOffset + margin;
    }
}
