/*
 * Calls dispose on every element and removes each one, leaving the set empty.
 */
package com.obrodex.stock.base

fun MutableSet<Disposable>.disposeAll() {
    removeIf {
        it.dispose()
        true
    }
}
