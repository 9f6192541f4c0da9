/*
 * Page-change callback for a ViewPager2 that takes no action on page selection.
 */
package com.obrodex.planner.enter.fragment

import androidx.viewpager2.widget.ViewPager2

class MineFragmentInitBannerClosure internal constructor() : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {}
}
