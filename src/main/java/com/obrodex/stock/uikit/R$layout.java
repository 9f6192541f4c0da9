/*
 * Holds one static int field named like the layout that the item binding inflates.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$layout {
    public static int jsonviewer_layout_item_view = 2131558529;

    private R$layout() {
    }
}
