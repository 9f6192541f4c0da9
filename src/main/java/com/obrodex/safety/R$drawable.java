/*
 * Holds no members; the private constructor blocks creating instances.
 */
package com.obrodex.safety;

@SuppressWarnings("all")

public final class R$drawable {

    private R$drawable() {
    }
}
