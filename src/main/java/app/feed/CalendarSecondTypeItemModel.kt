/*
 * Calendar row that carries a title together with a date and a type. It keeps its own private date
 * and dataType and overrides the base getters, so base code reads these fields. Equality needs the
 * same concrete type and matching title, date and type, and hashCode mixes those same three
 * fields.
 */
package app.feed

class CalendarSecondTypeItemModel : CalendarItemModel() {

    private var date = 0

    override fun getDate(): Int {
        return date
    }

    private var dataType: String? = null    //类型

    override fun getDataType(): String? {
        return dataType
    }

    private var title: String? = null//标题

    fun getTitle(): String? {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarSecondTypeItemModel) return false

        if (title != other.title) return false
        if (getDate() != other.getDate()) return false
        if (getDataType() != other.getDataType()) return false

        return true
    }

    override fun hashCode(): Int {
        // A null title or null type adds 0 at its step. For example, title null, date 3 and type
        // null give 31*(31*0+3)+0 = 93.
        var result = title.hashCode()
        result = 31 * result + getDate()
        result = 31 * result + getDataType().hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarSecondTypeItemModel(date=${getDate()}, dataType=${getDataType()}, title=$title)"
    }
}
