/*
 * Shows image Uris from an Intent in a swipeable pager, with a "current/total" page label. start
 * packs the Uri list, the starting index and type 1 into extras. afterInitContentView first
 * attaches PhotoPreviewAdapter and the page listener, then reads the extras, so the adapter exists
 * before items are loaded into it. currentPosition is written by both loadItems and
 * onPageSelected, and each write is followed by updatePageIndicator.
 */
package com.obrodex.planner.common.photopreview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityPhotoPreviewBinding
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable

class PhotoPreViewActivity : BaseActivity(), IViewBindingable<ActivityPhotoPreviewBinding>,
    View.OnClickListener, ViewPager.OnPageChangeListener {

    companion object Launcher {
        /**
         * position is the zero-based index of the first image shown; type 1 is the only type
         * handleIntentType acts on.
         */
        fun start(activity: Activity, items: ArrayList<Uri>, position: Int) {
            Intent(activity, PhotoPreViewActivity::class.java).apply {
                putExtra("extra_items", items)
                putExtra("extra_position", position)
                putExtra("extra_pre_type", 1)
                activity.startActivity(this)
            }
        }
    }

    /** 1: 一个或多个uri图片地址(一张一张查看) */
    private var preType = 0

    // 通过反射调用 inflate 创建 ViewBinding
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The generated binding's static inflate(LayoutInflater) is found by reflection and
        // invoked with a null receiver; the lazy block runs on first access to binding.
        ActivityPhotoPreviewBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPhotoPreviewBinding
    }

    private var adapter = PhotoPreviewAdapter()
    /**
     * -1 until loadItems sets it from the position extra.
     */
    private var currentPosition = -1

    override val viewBinding: ActivityPhotoPreviewBinding
        get() = binding

    override fun afterInitContentView() {
        super.afterInitContentView()

        binding.titleText.setOnClickListener(this)

        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(this)
        setupPlaceholder()

        // 处理意图中携带的类型
        handleIntentType()
    }

    private fun setupPlaceholder() {
    }

    private fun handleIntentType() {
        preType = intent.getIntExtra("extra_pre_type", 0)
        // Any other type, including a missing extra that reads as 0, loads nothing and leaves the
        // pager empty.
        when (preType) {
            1 -> {
                loadItems()
            }

        }
    }
    private fun loadItems() {
        val newItems =
            (intent.getParcelableArrayListExtra<Uri>("extra_items") ?: emptyList())
        val position = intent.getIntExtra("extra_position", 0)
        adapter.setItems(newItems.toList())
        currentPosition = position
        // Passing false jumps straight to the page without a scroll animation.
        binding.viewPager.setCurrentItem(currentPosition, false)
        updatePageIndicator()   // 更新指示器
    }

    private fun updatePageIndicator() {
        // For example, currentPosition 2 with 5 items shows "3/5".
        binding.pageIndexText.text =
            "${currentPosition + 1}/${adapter.count}"
    }

    override fun onClick(v: View) {
        when (v.id) {
            // A click on a view whose id is R.id.j3 goes back.
            R.id.j3 -> onBackPressed()

        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        // Keeps the label in step with each swipe.
        currentPosition = position
        updatePageIndicator()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
