/*
 * Holds one detailed calendar row: its time, title, the previous, expected and published values
 * with a flag for showing them, a star rating and a region, each exposed only through a getter. It
 * declares its own private date and dataType and overrides the base getters, so any code that
 * calls getDate or getDataType on it reads these fields. Equality, hashing and toString cover all
 * ten fields.
 */
package app.feed

class CalendarFirstTypeItemModel : CalendarItemModel() {

    /**
     * Hides the base class's private date; the getDate override returns this field instead.
     */
    private var date = 0

    override fun getDate(): Int {
        return date
    }

    private var dataType: String? = null    //类型

    override fun getDataType(): String? {
        return dataType
    }

    private var time: String? = null//发布时间

    fun getTime(): String? {
        return time
    }

    private var title: String? = null//标题

    fun getTitle(): String? {
        return title
    }

    private var isShowValue = false//是否显示预期值，前值，公布值

    fun isShowValue(): Boolean {
        return isShowValue
    }

    private var beforeValue: String? =
        null//前值

    fun getBeforeValue(): String? {
        return beforeValue
    }

    private var predictedValue: String? =
        null//预期值

    fun getPredictedValue(): String? {
        return predictedValue
    }

    private var publishedValue: String? =
        null//公布值

    fun getPublishedValue(): String? {
        return publishedValue
    }

    private var rating = 0//星级

    fun getRating(): Int {
        return rating
    }

    private var address: String? = null//国家或区域

    fun getAddress(): String? {
        return address
    }

    /**
     * Only another CalendarFirstTypeItemModel can match, and only when all ten fields are equal,
     * with the date and type read through the overridden getters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarFirstTypeItemModel) return false

        if (title != other.title) return false
        if (getDate() != other.getDate()) return false
        if (getDataType() != other.getDataType()) return false
        if (time != other.time) return false
        if (isShowValue != other.isShowValue) return false
        if (beforeValue != other.beforeValue) return false
        if (predictedValue != other.predictedValue) return false
        if (publishedValue != other.publishedValue) return false
        if (rating != other.rating) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        // A null String? hashes to 0, so null fields add nothing at their step. For example, with
        // a null title and date 5, the value after the next line is 31*0+5 = 5.
        var result = title.hashCode()
        result = 31 * result + getDate()
        result = 31 * result + getDataType().hashCode()
        result = 31 * result + time.hashCode()
        // The Boolean is folded in as 1 or 0.
        result = 31 * result + (if (isShowValue) 1 else 0)
        result = 31 * result + beforeValue.hashCode()
        result = 31 * result + predictedValue.hashCode()
        result = 31 * result + publishedValue.hashCode()
        result = 31 * result + rating
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarFirstTypeItemModel(date=${getDate()}, dataType=${getDataType()}, time=$time," +
                " title=$title, isShowValue=$isShowValue, beforeValue=$beforeValue, " +
                "predictedValue=$predictedValue, publishedValue=$publishedValue, " +
                "rating=$rating, address=$address)"
    }
}
