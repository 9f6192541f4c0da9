/*
 * Holds no xml resource ids; only the class name exists.
 */
package com.obrodex.planner;

public final class R$xml {
    /**
     * Private, so no instance can be created outside this class.
     */
    private R$xml() {
    }
}
