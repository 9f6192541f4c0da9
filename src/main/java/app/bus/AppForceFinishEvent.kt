/*
 * Immutable event value carrying one nullable reason string.
 */
package app.bus

data class AppForceFinishEvent(val reason: String?)
