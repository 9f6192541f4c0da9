/*
 * Keeps four reassignable int handles for dimension resources, with values rising from A to D.
 */
package com.obrodex.planner;

public final class R$dimen {
    public static int dimenResourceA=2131165380;

    public static int dimenResourceB=2131165381;

    public static int dimenResourceC=2131165855;

    public static int dimenResourceD=2131165985;

    private R$dimen() {}
}
