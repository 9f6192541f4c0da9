// Stand-in for MPAndroidChart: the slices of a pie with their colours and label settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class PieDataSet implements IPieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> valueTextColors = new ArrayList<>();
    private ValueFormatter valueFormatter = new ValueFormatter();
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private boolean visible = true;
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean usingSliceColorAsValueLineColor;
    private int valueLineColor = Color.BLACK;
    private float valueLineWidth = 1f;
    private float valueLinePart1Length = 0.3f;
    private float valueTextSize = Utils.convertDpToPixel(13f);
    private float sliceSpace;
    private float selectionShift = Utils.convertDpToPixel(12f);
    private MPPointF iconsOffset = new MPPointF(0, 0);

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
        valueTextColors.add(Color.BLACK);
    }

    public String getLabel() { return label; }
    @Override public int getEntryCount() { return entries.size(); }
    @Override public PieEntry getEntryForIndex(int index) { return entries.get(index); }
    @Override public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    @Override public boolean isDrawValuesEnabled() { return drawValues; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
    @Override public boolean isDrawIconsEnabled() { return drawIcons; }
    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }
    @Override public int getColor(int index) { return colors.get(index % colors.size()); }
    public void setColors(List<Integer> colors) { this.colors = colors; }
    @Override public int getValueTextColor(int index) { return valueTextColors.get(index % valueTextColors.size()); }
    public void setValueTextColor(int color) { valueTextColors = new ArrayList<>(List.of(color)); }
    public void setValueTextColors(List<Integer> colors) { valueTextColors = colors; }
    @Override public float getValueTextSize() { return valueTextSize; }
    public void setValueTextSize(float sizeDp) { valueTextSize = Utils.convertDpToPixel(sizeDp); }
    @Override public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f; }
    @Override public ValuePosition getXValuePosition() { return xValuePosition; }
    public void setXValuePosition(ValuePosition p) { xValuePosition = p; }
    @Override public ValuePosition getYValuePosition() { return yValuePosition; }
    public void setYValuePosition(ValuePosition p) { yValuePosition = p; }
    @Override public int getValueLineColor() { return valueLineColor; }
    public void setValueLineColor(int color) { valueLineColor = color; }
    @Override public float getValueLineWidth() { return valueLineWidth; }
    public void setValueLineWidth(float width) { valueLineWidth = width; }
    @Override public float getValueLinePart1Length() { return valueLinePart1Length; }
    public void setValueLinePart1Length(float length) { valueLinePart1Length = length; }
    @Override public boolean isUsingSliceColorAsValueLineColor() { return usingSliceColorAsValueLineColor; }
    public void setUsingSliceColorAsValueLineColor(boolean b) { usingSliceColorAsValueLineColor = b; }
    @Override public float getSliceSpace() { return sliceSpace; }
    /**
     * Converts any value as given; the library first clamps it to the range 0 to 20 dp.
     */
    public void setSliceSpace(float spaceDp) { sliceSpace = Utils.convertDpToPixel(spaceDp); }
    @Override public float getSelectionShift() { return selectionShift; }
    public void setSelectionShift(float shiftDp) { selectionShift = Utils.convertDpToPixel(shiftDp); }
    @Override public MPPointF getIconsOffset() { return iconsOffset; }
    public void setIconsOffset(MPPointF offset) { iconsOffset = offset; }
}
