/*
 * Connectivity callbacks that BaseFragment invokes on fragments implementing this interface.
 */
package com.obrodex.stock.base

interface ConnectionAware {
    fun onConnected() {}
    fun onConnectionChanged(isConnected: Boolean)
}
