/*
 * Subclasses TypeReference with Any, used to build the adapter for HTTP-error report extras.
 */
package app.netlog

import app.bus.TypeReference

class MapType : TypeReference<Any>()
