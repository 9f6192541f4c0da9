package app.login

import android.view.View

/**
 * 登录布局数据
 * @property maxSize 最大数量
 * @property list 列表数据
 */
data class LoginSelectionLayoutData(
    val maxSize: Int,
    val list: MutableList<LoginSelectionData>,
) {
    val visibilities = ArrayList<Int>()

    init {
        for (i in 0 until maxSize) {
            visibilities.add(if (i < list.size) View.VISIBLE else View.GONE)
        }
    }

    /**
     * 获取登录数据
     * @param position 位置
     * @return 返回
     */
    fun getItem(position: Int): LoginSelectionData? {
        return if (position < list.size) list[position] else null
    }
}
