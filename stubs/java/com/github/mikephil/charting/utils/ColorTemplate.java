// Stand-in for MPAndroidChart: colour constants.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    /** "no colour": a value line of this colour is not drawn. */
    public static final int COLOR_NONE = 0x00112233;

    private ColorTemplate() {}
}
