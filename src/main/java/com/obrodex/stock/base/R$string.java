/*
 * Five int fields with fixed values; the run skips one value between the fourth and fifth.
 */
package com.obrodex.stock.base;

@SuppressWarnings("all")

public final class R$string {
    public static int stringValue1 = 2131951701;
    public static int stringValue2 = 2131951702;
    public static int stringValue3 = 2131951703;
    public static int stringValue4 = 2131951704;
    public static int stringValue5 = 2131951706;

    private R$string() {
    }
}
