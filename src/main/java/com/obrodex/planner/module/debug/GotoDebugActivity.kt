/*
 * Takes a url, typed or read from a camera scan, and passes it to GotoPageHelper.handleUrl for
 * navigation. When that call reports it could not handle the url, a message dialog is shown. The
 * title bar's right button requests the camera permission, opens CaptureActivity, and copies a
 * non-empty scan result into the url field. navigateToUrl reads whatever the field holds at the
 * moment it runs.
 */
package com.obrodex.planner.module.debug

import android.Manifest.permission
import android.app.Activity
import android.content.Intent
import com.obrodex.planner.databinding.ActivityGotoDebugBinding
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.king.zxing.CameraScan
import com.king.zxing.CaptureActivity
import app.image.PermissionUtils
import app.navigation.GotoPageHelper

// ActivityGotoDebugBinding's name for the url field
private val ActivityGotoDebugBinding.etUrl get() = targetEditText

class GotoDebugActivity : BaseActivity(), IViewBindingable<ActivityGotoDebugBinding> {
    private val viewBindingLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityGotoDebugBinding.inflate(layoutInflater)
    }

    override val viewBinding: ActivityGotoDebugBinding
        get() = viewBindingLazy

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.viewModel = this

        viewBinding.titleBar.setRight1ClickListener {
            // The scanner opens only when the callback reports an explicit true grant; false or
            // null ends the flow.
            PermissionUtils.requestPermissions(this, arrayOf(permission.CAMERA)) { success: Boolean? ->
                if (success == true) {
                    startActivityForResultCompat(
                        Intent(
                            this@GotoDebugActivity,
                            CaptureActivity::class.java
                        )
                    ) { resultCode: Int, data: Intent? ->
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val result = CameraScan.parseScanResult(data)
                            if (result?.isNotEmpty() == true) {
                                viewBinding.etUrl.setText(result)
                            }
                        }
                    }
                }

            }


        }
    }


    fun navigateToUrl() {
        val url = viewBinding.etUrl.text.toString()
        // handleUrl returns whether the url was handled; the dialog, which quotes the url, is
        // shown only when it returns false.
        val handleUrl = GotoPageHelper.handleUrl(this, url)
        if (handleUrl.not()) {
            Tip.showMessageDialog(
                this,
                "url:$url 解析失败！ 不能执行跳转"
            )
        }
    }


}
