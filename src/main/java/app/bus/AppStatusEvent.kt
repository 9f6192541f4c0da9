/*
 * Immutable event pairing an initial-startup flag with a foreground flag.
 */
package app.bus

data class AppStatusEvent(val isInitStartup: Boolean, val isForeground: Boolean)
