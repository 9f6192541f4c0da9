/*
 * Lets the user pick a dialling area code and returns it as key_area_code with RESULT_OK. The full
 * list is loaded once in a coroutine from UserUtils. showCodes rebuilds the adapter and the header
 * decoration on every change of the search text. With blank text, codes with a positive score come
 * first by descending score and the rest follow by pinyin initial. Otherwise a single filtered
 * group is shown. Callers start it through startActivityForResultCompat and receive the result in
 * their callback.
 */
package com.obrodex.planner.module.user.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.planner.databinding.ActivityAreaCodePickBinding
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.planner.module.user.service.AreaCodeInfo
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.dp2px
import kotlinx.coroutines.launch

/**
 * 区号选择：常用区号在前，其余按拼音首字母分组；可搜索；点选后以 key_area_code 返回。
 */
class AreaCodePickActivity : BaseActivity(), IViewBindingable<ActivityAreaCodePickBinding> {

    companion object {
        fun start(activity: BaseActivity, callback: (Int, Intent?) -> Unit) {
            activity.startActivityForResultCompat(Intent(activity, AreaCodePickActivity::class.java), callback)
        }

        fun startForResult(fragment: Fragment, callback: (Int, Intent?) -> Unit) {
            // The fragment's activity must be a BaseActivity; any other type makes the cast throw
            // ClassCastException.
            start(fragment.requireActivity() as BaseActivity, callback)
        }

        fun startForResult(activity: BaseActivity, callback: (Int, Intent?) -> Unit) = start(activity, callback)
    }

    override val viewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityAreaCodePickBinding.inflate(layoutInflater)
    }

    /**
     * Empty until the load finishes, so text typed before then matches nothing.
     */
    private var allCodes: List<AreaCodeInfo> = emptyList()

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.areaList.layoutManager = LinearLayoutManager(this)
        viewBinding.cancelText.setOnClickListener { finish() }
        viewBinding.clearIcon.setOnClickListener { viewBinding.searchInput.setText("") }
        viewBinding.searchInput.doAfterTextChanged { showCodes(it?.toString().orEmpty()) }
        lifecycleScope.launch {
            allCodes = UserUtils.getAreaCodeList().orEmpty()
            // Reapplies the current search text, because anything typed during the load was
            // filtered against the empty list.
            showCodes(viewBinding.searchInput.text?.toString().orEmpty())
        }
    }

    private fun showCodes(keyword: String) {
        val list = if (keyword.isBlank()) {
            // A null score counts as 0. For example, scores 5, null and 9 give a top group of [9,
            // 5], and the null one joins the rest.
            val top = allCodes.filter { (it.score ?: 0) > 0 }.sortedByDescending { it.score }
            // A missing pinyin initial sorts as an empty string, so those codes lead the second
            // group.
            top to allCodes.filterNot { (it.score ?: 0) > 0 }.sortedBy { it.pinyinInitial.orEmpty() }
        } else {
            // While searching, the first group is empty, so the decoration receives a top count of
            // 0.
            emptyList<AreaCodeInfo>() to allCodes.filter {
                // An item matches when any of these five fields contains the trimmed keyword,
                // ignoring case. Null fields never match.
                listOf(it.enName, it.zhCnName, it.zhTwName, it.areaCode, it.pinyinInitial)
                    .any { name -> name?.contains(keyword.trim(), ignoreCase = true) == true }
            }
        }
        val items = list.first + list.second
        // Old decorations are removed first; otherwise every keystroke would stack another header
        // decoration.
        while (viewBinding.areaList.itemDecorationCount > 0) viewBinding.areaList.removeItemDecorationAt(0)
        // The decoration receives the merged list and the size of the top group.
        viewBinding.areaList.addItemDecoration(AreaCodeHeaderDecoration(this, items, list.first.size))
        // A new adapter is installed on every change instead of updating the existing one.
        viewBinding.areaList.adapter = AreaCodeAdapter(items)
    }

    private fun onPicked(info: AreaCodeInfo) {
        setResult(Activity.RESULT_OK, Intent().putExtra("key_area_code", info.areaCode))
        finish()
    }

    private inner class AreaCodeAdapter(private val items: List<AreaCodeInfo>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(48f))
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(dp2px(16f), 0, dp2px(16f), 0)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = items[position]
            (holder.itemView as TextView).text = "${info.enName ?: info.zhCnName ?: ""}  ${info.areaCode ?: ""}"
            // The listener is set again on each bind, so a recycled row returns the item it
            // currently shows.
            holder.itemView.setOnClickListener { onPicked(info) }
        }

        override fun getItemCount() = items.size
    }
}
