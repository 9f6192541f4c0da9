/*
 * Holds no members; the private constructor blocks creating instances.
 */
package com.obrodex.stock.base;

@SuppressWarnings("all")

public final class R$xml {

    private R$xml() {
    }
}
