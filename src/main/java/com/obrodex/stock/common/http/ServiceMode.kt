/*
 * Modes that key the registry cache; the default factory ignores them.
 */
package com.obrodex.stock.common.http

enum class ServiceMode {
    SAFE, UNSAFE, THIRD
}
