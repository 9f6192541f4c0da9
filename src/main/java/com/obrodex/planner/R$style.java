package com.obrodex.planner;

// Fields are named after the resource id they hold.
public final class R$style {
    public static int style_7f140121 = 2132017441;
    public static int style_7f140126 = 2132017446;
    public static int style_7f140127 = 2132017447;
    public static int style_7f14030b = 2132017931;
    public static int style_7f140472 = 2132018290;

    private R$style() {
    }
}
