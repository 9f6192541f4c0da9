/*
 * Holds six static int fields with fixed values.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$drawable {
    /**
     * The values come in two runs of consecutive numbers: the first four rise by one each, and so
     * do the last two.
     */
    public static int drawableValue1 = 2131230891;
    public static int drawableValue2 = 2131230892;
    public static int drawableValue3 = 2131230893;
    public static int drawableValue4 = 2131230894;
    public static int drawableValue5 = 2131231086;
    public static int drawableValue6 = 2131231087;

    private R$drawable() {
    }
}
