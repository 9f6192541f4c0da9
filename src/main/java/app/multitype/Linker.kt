/*
 * An empty marker interface, contravariant in its item type T.
 */
package app.multitype

interface Linker<in T>
