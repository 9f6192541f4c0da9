package core

import app.bus.JsonTools
import java.lang.reflect.Type

/** This JSON text as a T of the given type, or null when it is blank or does not parse. */
fun <T> String?.toObjectOrNull(type: Type): T? =
    if (isNullOrBlank()) null else runCatching { JsonTools.requireMoshi().adapter<T>(type).fromJson(this) }.getOrNull()

/** This object as JSON text, written as the given type. */
fun Any?.toJson(type: Type): String = JsonTools.requireMoshi().adapter<Any?>(type).toJson(this)
