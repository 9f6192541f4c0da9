// Stand-in for MPAndroidChart: turns a slice value into its label (one decimal by default).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.PieEntry;
import java.util.Locale;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
