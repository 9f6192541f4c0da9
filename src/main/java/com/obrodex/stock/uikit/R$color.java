/*
 * Holds three static int fields; they are not final, so any code can reassign them.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$color {
    public static int colorValue1 = 2131099687;
    public static int colorValue2 = 2131099688;
    public static int colorValue3 = 2131100419;

    private R$color() {
    }
}
