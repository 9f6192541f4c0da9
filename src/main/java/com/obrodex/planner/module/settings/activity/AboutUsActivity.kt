/*
 * Builds the About screen. After the content view is inflated, it binds AboutUsViewModel, switches
 * to a debug logo and adds a timestamp line in debug builds, sends title taps to
 * DebugActivity.onTitleTap, and resizes the upgrade hint icon. Each onResume starts an upgrade
 * check. It then shows or hides the hint icon and text on the third menu item according to
 * UpgradeHelper's force-update flag.
 */
package com.obrodex.planner.module.settings.activity

import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import app.bus.AppConfig
import app.image.ResourceHelper
import com.obrodex.planner.R
import com.obrodex.planner.databinding.ActivityAboutUsBinding
import com.obrodex.planner.module.cms.upgrade_management.UpgradeHelper
import com.obrodex.planner.module.debug.DebugActivity
import com.obrodex.planner.module.settings.viewmodel.AboutUsViewModel
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.ActivityUtils
import com.obrodex.stock.utils.StatusBarUtils

class AboutUsActivity : BaseActivity(), IViewBindingable<ActivityAboutUsBinding> {

    override val viewBinding: ActivityAboutUsBinding by viewBinding(ActivityAboutUsBinding::class.java)

    private val viewModel: AboutUsViewModel by viewModels()

    override fun beforeInitContentView() {
        super.beforeInitContentView()
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.viewmodel = viewModel

        if (AppConfig.isDebug()) {
            viewBinding.logoImage.setImageResource(R.mipmap.ic_logo_debug)
        }

        viewBinding.titleBar.setTitleClickListener {
            DebugActivity.onTitleTap()
        }

        // The label is the localized prefix followed by a fixed version string, and debug builds
        // add a second line holding a build timestamp.
        var versionText = ResourceHelper.getString(R.string.about_version_prefix)
        versionText += " V1.9.0"
        if (AppConfig.isDebug()) {
            versionText += "\n2026-02-05 10:10:25"
        }
        viewBinding.versionText.text = versionText

        // dpToPx turns the 31 by 14 dp icon size into pixels before it is written to the layout
        // params.
        viewBinding.menuItemThree.getHintIconIv().layoutParams.width = ActivityUtils.dpToPx(31f)
        viewBinding.menuItemThree.getHintIconIv().layoutParams.height = ActivityUtils.dpToPx(14f)

    }

    override fun onResume() {
        super.onResume()
        // The callback refreshes the hint when the check reports back, and the direct call after
        // it shows the current flag right away.
        UpgradeHelper.Companion.getInstance().checkAppUpgrade(false, { refreshUpgradeHint() })
        refreshUpgradeHint()

        StatusBarUtils.applyStatusBar(this, Color.TRANSPARENT, isLightMode = false)
    }

    /**
     * The icon and text are shown only while a forced update is pending, and GONE keeps them from
     * taking any space otherwise.
     */
    private fun refreshUpgradeHint() {
        if (UpgradeHelper.getInstance().isForceUpdate()) {
            viewBinding.menuItemThree.getHintIconIv().visibility = View.VISIBLE
            viewBinding.menuItemThree.getHintTv().visibility = View.VISIBLE
        } else {
            viewBinding.menuItemThree.getHintIconIv().visibility = View.GONE
            viewBinding.menuItemThree.getHintTv().visibility = View.GONE
        }
    }
}
