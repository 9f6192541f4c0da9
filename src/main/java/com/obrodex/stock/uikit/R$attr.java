/*
 * Holds no members; the private constructor blocks creating instances.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$attr {

    private R$attr() {
    }
}
