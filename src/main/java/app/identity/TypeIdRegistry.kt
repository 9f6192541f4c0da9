/*
 * Hands out integer ids per class, keyed by qualified name, and wraps them in TypeIdKey objects.
 * Subclasses decide through assignId how the shared map and the counter-backed callback are used.
 * The counter yields 0, 1, 2 and so on, and each invocation of the callback consumes one number.
 */
package app.identity

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

abstract class TypeIdRegistry<K : Any, V : Any> {
    private val idPerType = ConcurrentHashMap<String, Int>()
    private val counter = AtomicInteger(0)

    abstract fun assignId(ids: ConcurrentHashMap<String, Int>, name: String, assign: (String) -> Int): Int

    fun <T : V, KK : K> create(kClass: KClass<KK>): TypeIdKey<K, V, T> {
        return TypeIdKey(kClass, idFor(kClass))
    }

    fun <T : K> idFor(kClass: KClass<T>): Int {
        // qualifiedName is null for local and anonymous classes, so those throw here.
        return assignId(idPerType, kClass.qualifiedName!!) { counter.getAndIncrement() }
    }

    /**
     * Returns the map's live values view, not a copy.
     */
    protected fun getIdValues(): Collection<Int> = idPerType.values
}
