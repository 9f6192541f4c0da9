/*
 * Receives a log message with an integer level and a tag.
 */
package ui.view

interface LogSink {
    fun log(level: Int, tag: String, message: String)
}
