package app.bus

/** Moshi JSON of any value, through [JsonTools]. */
inline fun <reified T> T?.toJson(): String? = JsonTools.toJson(this)

/** Parses this JSON text into [T], through [JsonTools]; null when empty or unreadable. */
inline fun <reified T> String.fromJson(): T? =
    if (isEmpty()) null else runCatching { JsonTools.fromJson<T>(this) }.getOrNull()
