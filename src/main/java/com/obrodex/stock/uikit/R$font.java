/*
 * Holds two static int fields whose values differ by two.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$font {
    public static int fontValue1 = 2131296256;
    public static int fontValue2 = 2131296258;

    private R$font() {
    }
}
