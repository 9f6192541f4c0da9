package app.identity

import kotlin.reflect.KClass

/** The key TypeIdRegistry hands out for one type: the type and the id the registry gave it. */
class TypeIdKey<K : Any, V : Any, T : V>(val key: KClass<out K>, val id: Int)
