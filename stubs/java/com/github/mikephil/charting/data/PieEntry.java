// Stand-in for MPAndroidChart: one slice's value, label and optional icon.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry {
    private final float y;
    private final String label;
    private Drawable icon;

    public PieEntry(float value, String label) {
        this.y = value;
        this.label = label;
    }

    public PieEntry(float value, String label, Drawable icon) {
        this(value, label);
        this.icon = icon;
    }

    public float getY() {
        return y;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }
}
