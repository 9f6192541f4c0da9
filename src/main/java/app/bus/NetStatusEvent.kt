/*
 * Immutable event value that says whether the network is currently available.
 */
package app.bus

data class NetStatusEvent(val isAvailable: Boolean)
