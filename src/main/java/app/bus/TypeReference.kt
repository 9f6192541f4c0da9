/*
 * Captures the type argument of an anonymous subclass, so object : TypeReference<List<String>>()
 * {} yields List<String>, canonicalized by Moshi.
 */
package app.bus

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import com.squareup.moshi.internal.Util

abstract class TypeReference<T> {
    /**
     * The getter is renamed on the JVM so it does not clash with the explicit getType().
     */
    @get:JvmName("type")
    val type: Type get() = getType()

    fun getType(): Type {
        val superclass = this.javaClass.genericSuperclass
        return Util.canonicalize((superclass as ParameterizedType).actualTypeArguments[0])
    }
}
