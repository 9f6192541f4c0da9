/*
 * Maps a class to an index, and an index to its Type.
 */
package app.multitype

interface TypePool {

    fun indexOf(clazz: Class<*>): Int

    fun <T> getType(index: Int): Type<T>
}
