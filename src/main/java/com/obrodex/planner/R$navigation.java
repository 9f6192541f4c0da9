/*
 * Holds no fields; a private constructor prevents any instance from being created.
 */
package com.obrodex.planner;

public final class R$navigation {
    private R$navigation() {}
}
