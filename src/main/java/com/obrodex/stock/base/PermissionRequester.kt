/*
 * Requests several permissions at once and reports per-permission results through a callback.
 */
package com.obrodex.stock.base

interface PermissionRequester {
    fun requestPermissions(permissions: Array<String>, callback: (Map<String, Boolean>, Boolean) -> Unit)
}
