package app.netlog

import app.bus.TypeReference

/**
 * Subclasses TypeReference with Any, used to build the adapter for API-error report extras.
 */
class ObjectType : TypeReference<Any>()
