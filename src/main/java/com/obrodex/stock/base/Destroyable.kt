/*
 * A single teardown method, also reachable under the IDestroyable alias.
 */
package com.obrodex.stock.base

interface Destroyable {
    fun destroy()
}

/** SingleManager等处使用的名称 */
typealias IDestroyable = Destroyable
