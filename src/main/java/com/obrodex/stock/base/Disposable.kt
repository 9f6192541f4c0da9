/*
 * A single release method, used by the disposeAll set helper.
 */
package com.obrodex.stock.base

interface Disposable {
    fun dispose()
}
