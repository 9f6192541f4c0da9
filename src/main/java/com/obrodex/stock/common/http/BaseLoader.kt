/*
 * Subclasses get a SAFE-mode registry service whose class comes from their direct BaseLoader<X>
 * type argument.
 */
package com.obrodex.stock.common.http

import java.lang.reflect.ParameterizedType

abstract class BaseLoader<T> {

    protected fun load(): T {
        var superClass = javaClass.genericSuperclass
        return ServiceRegistry.get((superClass as ParameterizedType)
            .actualTypeArguments[0] as Class<T>)
    }

}
