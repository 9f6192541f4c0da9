/*
 * Holds five static int fields with fixed values.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$id {
    public static int idValue1 = 2131362148;
    public static int idValue2 = 2131362150;
    /**
     * These three fields have the same names as the child views that
     * JsonviewerLayoutItemViewBinding looks up.
     */
    public static int icon = 2131362266;
    public static int primaryText = 2131362839;
    public static int secondaryText = 2131362856;

    private R$id() {
    }
}
