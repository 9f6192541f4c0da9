/*
 * Keeps five int handles for animation resources as static fields that any code may read or
 * reassign.
 */
package com.obrodex.planner;

public final class R$anim {
    public static int animResourceA=2130771984;

    public static int animResourceB=2130771985;

    public static int animResourceC=2130772016;

    public static int animResourceD=2130772017;

    public static int animResourceE=2130772018;

    private R$anim() {}
}
