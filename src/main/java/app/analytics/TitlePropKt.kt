/*
 * Adds a chainable pageTitle setter that stores a non-null value under the literal key "$title"
 * and otherwise returns the builder unchanged.
 */
package app.analytics

@Suppress("NOTHING_TO_INLINE")
inline fun SensorManager.pageTitle(value: String?): SensorManager {
    return value?.let { put("\$title", it) } ?: this
}
