/*
 * Subclasses TypeReference with its type argument fixed to Any.
 */
package app.bus

class ObjectHolder : TypeReference<Any>()
