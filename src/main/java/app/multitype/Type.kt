/*
 * Holds the item class, view binder and linker of one registered item type; equals and hashCode
 * both cover all three fields, so two entries with the same three values are equal and hash alike.
 */
package app.multitype

class Type<T>(var clazz: Class<out T>? = null,
                   var delegate: ItemViewBinder<T, *>? = null,
                   var linker: Linker<T>? = null) {


    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is Type<*>) return false

        // A null clazz equals only another null clazz.
        if (if (this.clazz == null) other.clazz != null else this.clazz != other.clazz) return false
        return delegate == other.delegate && linker == other.linker
    }

    override fun hashCode(): Int {
        var result = if (clazz != null)  clazz!!.hashCode() else 0
        result = 31 * result + (delegate?.hashCode() ?: 0)
        result = 31 * result + (linker?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Type(clazz=$clazz, delegate=$delegate, linker=$linker)"
    }


}
