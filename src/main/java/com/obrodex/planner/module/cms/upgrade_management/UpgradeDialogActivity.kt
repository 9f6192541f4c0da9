/*
 * Shows the app-upgrade prompt backed by UpgradeDialogViewModel, filled from the upgrade result
 * cached in UpgradeHelper. Download progress arrives as UpgradeProgressEvent on the EventBus and
 * is written into the view model's progressState. A collector that runs only while the activity is
 * resumed switches the UI to the install state once progress hits 100. Layout changes are applied
 * through ConstraintSet after layout. Each resume either posts AppForceFinishEvent for a mandatory
 * upgrade that is installing, or checks for an upgrade again; each destroy reports completion to
 * the popup chain.
 */
package com.obrodex.planner.module.cms.upgrade_management

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bus.EventBus
import app.bus.AppForceFinishEvent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obrodex.planner.R
import com.obrodex.planner.common.popup_chain.PopupKey
import com.obrodex.planner.databinding.ActivityUpgradeDailogBinding
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.UIUtil
import upgrade.UpgradeProgressEvent
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.log.AppLogger
import popup.PopupChain
import popup.PopupResult
import app.image.ResourceHelper

class UpgradeDialogActivity : BaseActivity(), IViewBindingable<ActivityUpgradeDailogBinding> {

    companion object Launcher {
        /**
         * Returns false and starts nothing when the context is null or no upgrade result is
         * cached. FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as an application
         * context start it.
         */
        fun show(context: Context?): Boolean {
            context ?: return false
            UpgradeHelper.instance.appUpgradeResult ?: return false
            val intent = Intent(context, UpgradeDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
    }

    val viewModel by viewModels<UpgradeDialogViewModel>()

    // Inflates the binding through its generated static inflate(LayoutInflater) method
    override val viewBinding: ActivityUpgradeDailogBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityUpgradeDailogBinding::class.java
            .getDeclaredMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityUpgradeDailogBinding
    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // Binds the cached result up front; if it is null, the view model keeps its defaults until
        // onResume's check supplies one.
        val appUpgradeResult = UpgradeHelper.instance.appUpgradeResult
        if (appUpgradeResult != null) {
            viewModel.bindUpgradeResult(appUpgradeResult)
        }
        // bindLifecycle ties the subscription to this activity's lifecycle; each event overwrites
        // progressState with the latest value.
        EventBus.observe(UpgradeProgressEvent::class)
            .bindLifecycle(lifecycle)
            .subscribe {
                AppLogger.error("UpgradeProgressEvent", "progress = ${it.progress}")
                viewModel.progressState.value = it.progress
            }

        // repeatOnLifecycle restarts the collection on every resume and cancels it when the
        // activity leaves RESUMED, so a 100 received while paused is handled on the next resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.progressState.collect {
                    if (it == 100) {
                        viewModel.progressState.value = 100
                        viewModel.installing.value = true
                        viewModel.primaryButtonText.value = ResourceHelper.getString(R.string.upgrade_download_complete)
                    }
                }
            }
        }
    }

    override fun initContentView() {
        // Fixing the orientation is skipped on API 26
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // Setting the orientation can throw, so a failure is only logged and content setup
            // still continues.
            runCatching {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }.onFailure {
                AppLogger.errorWithThrowable(TAG, it.localizedMessage, it)
            }
        }
        super.initContentView()
    }

    override fun afterInitContentView() {
        super.afterInitContentView()

        viewBinding.viewmodel = viewModel
        loadRoundedImage()

        // Posting defers the measurement until after the first layout pass, when contentText has a
        // real measuredHeight.
        viewBinding.root.post { adjustContentHeight() }
        // Null values are ignored; any other value moves the status icon.
        viewModel.progressLiveData.observe(this) {
            if (it != null) {
                onProgressChanged(it)
            }
        }
    }

    private val layoutRunnable = Runnable {
        adjustContentHeight()
    }

    // Caps the content area at 60% of the screen height
    private fun adjustContentHeight() {
        // For example, a 2000 px tall screen gives 1200.0, so content measuring 1500 px gets its
        // scroll view constrained to 1200 px; shorter content is left unconstrained.
        val maxHeight = resources.displayMetrics.heightPixels * 0.6
        if (viewBinding.contentText.measuredHeight > maxHeight) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(viewBinding.roundContainer)
            constraintSet.constrainHeight(viewBinding.contentScroll.id, maxHeight.toInt())
            constraintSet.applyTo(viewBinding.roundContainer)
        }
    }

    private fun loadRoundedImage() {
        val bitmapTransform = RoundedCorners(UIUtil.dip2px(10f))
        Glide
            .with(this)
            .load(ResourceHelper.getDrawable(R.drawable.upgrade_dialog_image))
            .apply(RequestOptions.bitmapTransform(bitmapTransform))
            .into(viewBinding.iconView)
    }

    /**
     * progressWidth is applied directly as a pixel start margin on statusIcon, so the view model
     * must supply pixels, not a percentage.
     */
    private fun onProgressChanged(progressWidth: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(viewBinding.updateLayout)
        constraintSet.setMargin(viewBinding.statusIcon.id, ConstraintSet.START, progressWidth)
        constraintSet.applyTo(viewBinding.updateLayout)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the exit animation is suppressed.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // While the upgrade is compulsory, back presses are swallowed, so the dialog cannot be
        // dismissed this way.
        if (viewModel.isCompelling()) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.root.removeCallbacks(layoutRunnable)
        // Every destroy reports APP_UPGRADE as COMPLETE_SUCCESS, whatever the user chose, so the
        // popup chain can move on.
        PopupChain.getInstance().finish(PopupKey.APP_UPGRADE, PopupResult.COMPLETE_SUCCESS)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only for a compulsory upgrade: if UpgradeHelper has the installing flag set, the
        // app-finish event is posted, the flag is cleared, and the check below is skipped.
        if (viewModel.isCompelling()) {
            // 是否正在安装
            if (UpgradeHelper.instance.installing) {
                EventBus.post(AppForceFinishEvent(""))
                UpgradeHelper.instance.installing = false
                return
            }
        }
        // Checks again only when a reminder is due or a download is running. A result with
        // needUpgrade == 1 rebinds the view model, and any other result, null included, closes the
        // dialog.
        if (UpgradeHelper.instance.shouldRemind() || viewModel.downloading.value) {
            UpgradeHelper.instance.checkAppUpgrade(false, {
                if (it != null && it.needUpgrade == 1) {
                    viewModel.bindUpgradeResult(it)
                } else {
                    finish()
                }
            })
        }
    }
}
