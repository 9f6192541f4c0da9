/*
 * Exposes a THIRD-mode registry service, looked up on every property read using the subclass's
 * concrete type argument.
 */
package com.obrodex.stock.common.http

import java.lang.reflect.ParameterizedType

abstract class BaseThirdLoader<T> {

    val service: T
        get() {
            var superClass = javaClass.genericSuperclass
            return ServiceRegistry.get((superClass as ParameterizedType)
                .actualTypeArguments[0] as Class<T>, ServiceMode.THIRD)
        }
}
