/*
 * Holds one int field; it is not final, so any code can reassign it.
 */
package com.obrodex.stock.base;

@SuppressWarnings("all")

public final class R$id {
    public static int idValue1 = 2131362276;

    private R$id() {
    }
}
