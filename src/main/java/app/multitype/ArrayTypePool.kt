/*
 * A list-backed TypePool that resolves a class to the index of a registered type.
 */
package app.multitype

open class ArrayTypePool(private val initialCapacity: Int = 0,
                         open val types: MutableList<Type<*>> = ArrayList(initialCapacity)) : TypePool {

        override fun indexOf(clazz: Class<*>): Int {
            var index = types.indexOfFirst { it.clazz == clazz }
            if (index != -1) {
                return index
            }
            // Without an exact match, the first registered supertype or interface wins, so
            // registration order matters. A result of -1 means no match.
            index = types.indexOfFirst { it.clazz?.isAssignableFrom(clazz) ?: false }
            return index
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T> getType(index: Int): Type<T> {
            return types[index] as Type<T>
        }

}
