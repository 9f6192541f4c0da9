// Stand-in for MPAndroidChart: what the pie renderer reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

public interface IPieDataSet {
    int getEntryCount();
    PieEntry getEntryForIndex(int index);
    boolean isVisible();
    boolean isDrawValuesEnabled();
    boolean isDrawIconsEnabled();
    int getColor(int index);
    int getValueTextColor(int index);
    float getValueTextSize();
    ValueFormatter getValueFormatter();
    PieDataSet.ValuePosition getXValuePosition();
    PieDataSet.ValuePosition getYValuePosition();
    int getValueLineColor();
    float getValueLineWidth();
    float getValueLinePart1Length();
    boolean isUsingSliceColorAsValueLineColor();
    float getSliceSpace();
    float getSelectionShift();
    MPPointF getIconsOffset();
}
