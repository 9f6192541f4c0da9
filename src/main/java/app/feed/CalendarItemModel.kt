/*
 * Base calendar row, identified by an integer date and a type string. Its equals and hashCode read
 * through the open getters, so a subclass that overrides them is compared by its own values.
 */
package app.feed

open class CalendarItemModel {

    private var date = 0

    open fun getDate(): Int {
        return date
    }

    private var dataType: String? =
        null    //类型

    open fun getDataType(): String? {
        return dataType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarItemModel) return false

        if (getDate() != other.getDate()) return false
        if (getDataType() != other.getDataType()) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type hashes to 0, which leaves just the date after the next line.
        var result = getDataType().hashCode()
        result = 31 * result + getDate()
        return result
    }
}
