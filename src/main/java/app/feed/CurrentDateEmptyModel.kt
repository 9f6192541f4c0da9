/*
 * Marks a calendar date that has no entries. It keeps its own date and type behind the overridden
 * getters and is equal only to another CurrentDateEmptyModel with the same date and type.
 */
package app.feed

class CurrentDateEmptyModel : CalendarItemModel() {
    private var date = 0

    override fun getDate(): Int {
        return date
    }

    private var dataType: String? = null

    override fun getDataType(): String? {
        return dataType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CurrentDateEmptyModel) return false

        if (getDate() != other.getDate()) return false
        if (getDataType() != other.getDataType()) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type hashes to 0, so such a row hashes to its date alone.
        var result = getDataType().hashCode()
        result = 31 * result + getDate()
        return result
    }

    override fun toString(): String {
        return "CurrentDateEmptyModel(date=${getDate()}, dataType=${getDataType()})"
    }
}
