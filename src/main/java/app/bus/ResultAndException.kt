/*
 * Pairs an optional result with an optional error; value simply mirrors result.
 */
package app.bus

data class ResultAndException<T>(val result: T?, val exception: Throwable? = null) { val value: T? get() = result }
