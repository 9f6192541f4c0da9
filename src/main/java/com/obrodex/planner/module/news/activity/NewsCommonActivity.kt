/*
 * Hosts one NewsCommonFragment, created with the "research" argument, inside the R.id.G1 container
 * of its view-bound layout. The binding is inflated reflectively on the first read of viewBinding.
 * The fragment is placed once the base class reports that the content view is ready. Each resume
 * reapplies a light-font status bar style, and other screens open the activity through start with
 * only a Context.
 */
package com.obrodex.planner.module.news.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityNewsCommonBinding
import com.obrodex.planner.module.news.fragment.NewsCommonFragment
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.StatusBarUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsCommonActivity : Hilt_NewsCommonActivity(), IViewBindingable<ActivityNewsCommonBinding> {

    /**
     * Finds the binding class's static inflate(LayoutInflater) and calls it with a null receiver.
     * SYNCHRONIZED makes concurrent first reads share one inflated instance.
     */
    private val bindingLazy: Lazy<ActivityNewsCommonBinding> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityNewsCommonBinding::class.java.getDeclaredMethod(
                "inflate", LayoutInflater::class.java
            ).invoke(null, layoutInflater) as ActivityNewsCommonBinding
        }

    override val viewBinding: ActivityNewsCommonBinding
        get() = bindingLazy.value

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, NewsCommonActivity::class.java))
        }
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.G1,NewsCommonFragment.newInstance("research"))
        }.commit()
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setStatusBarStyle(this, 0, isDarkFont = false)
    }
}
