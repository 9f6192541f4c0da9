/*
 * Declares no handles; its private constructor alone stops instantiation from outside.
 */
package com.obrodex.planner;

public final class R$attr {
    private R$attr() {}
}
