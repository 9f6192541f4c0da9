/*
 * Keeps one reassignable int handle for an array resource; the class is never instantiated.
 */
package com.obrodex.planner;

public final class R$array {
    public static int arrayResourceA=2130903052;

    private R$array() {}
}
