/*
 * Keeps a single reassignable int handle for a menu resource.
 */
package com.obrodex.planner;

public final class R$menu {
    public static int menuResourceA=2131623936;

    private R$menu() {}
}
