/*
 * Edit screen for one debug web page. It loads the page passed as JSON under key_item_json into
 * LiveData fields, which the data-bound layout reads through the getters. The user can fill the
 * URL by scanning a code. On save it checks the fields and returns the page as JSON with
 * RESULT_OK.
 */
package com.obrodex.planner.module.debug

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.bus.JsonTools
import app.image.PermissionUtils
import com.obrodex.planner.databinding.ActivityWebDebugPageEditBinding
import com.obrodex.planner.module.debug.WebDebugActivity.H5PageItem
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.king.zxing.CaptureActivity
import com.king.zxing.CameraScan
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.text.SimpleDateFormat
import java.util.Date

class WebDebugEditActivity : BaseActivity(), IViewBindingable<ActivityWebDebugPageEditBinding> {
    /**
     * Calls the binding's static inflate(LayoutInflater) by reflection; the first access builds it
     * and later accesses reuse it.
     */
    private val binding: ViewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWebDebugPageEditBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityWebDebugPageEditBinding
    }
    private val timeData = MutableLiveData<String>()
    val nameData = MutableLiveData<String>()
    val urlData = MutableLiveData<String>()
    val tcBtnData = MutableLiveData<Boolean?>()
    val titleBarData = MutableLiveData<Boolean?>()
    val immersiveData = MutableLiveData<Boolean?>()

    // the names ActivityWebDebugPageEditBinding reads
    fun getName() = nameData
    fun getUrl() = urlData
    fun getIsImmersive() = immersiveData
    fun getIsTitleBarVisible() = titleBarData
    fun getIsCloseBtnVisible() = tcBtnData

    override val viewBinding get() = binding as ActivityWebDebugPageEditBinding

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        //初始化数据
        val item = JsonTools.fromJson<H5PageItem>(intent.getStringExtra("key_item_json")!!)!!
        timeData.value = item.time
        nameData.value = item.name
        urlData.value = item.url
        tcBtnData.value = item.is_tc_btn
        titleBarData.value = item.is_title_bar
        immersiveData.value = item.isImmersive

        //设置扫描
        viewBinding.titleBar.setRight1ClickListener {
            /**********************************************
             * 扫描
             **********************************************/
            PermissionUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA)) { granted ->
                if (granted == true) {
                    // The scanner opens only after camera permission is granted; a denial does
                    // nothing.
                    startActivityForResultCompat(Intent(this, CaptureActivity::class.java)) { resultCode, data ->
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            val result = CameraScan.parseScanResult(data)
                            // An empty or cancelled scan leaves the current URL unchanged.
                            if (!result.isNullOrEmpty()) {
                                urlData.value = result.toString()
                            }
                        }
                    }
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //默认没有修改
        setResult(Activity.RESULT_CANCELED)
    }

    override fun afterInitContentView() {
        super.afterInitContentView()
        // Makes this activity the layout's viewModel, so binding expressions read the LiveData
        // fields above. This runs after the content view is set up.
        viewBinding.viewModel = this
    }

    /**********************************************
     * function:保存
     ***********************************************/
    fun saveItem() {
        // Name and URL are required. Each failure shows a dialog and keeps the RESULT_CANCELED set
        // earlier.
        if (nameData.value.isNullOrEmpty()) {
            Tip.showMessageDialog(this, "请输入名称")
            return
        }
        if (urlData.value.isNullOrEmpty()) {
            Tip.showMessageDialog(this, "请输入Url")
            return
        }
        // An edited page keeps its original time; only a page without one is stamped with the
        // current time.
        if (timeData.value.isNullOrEmpty()) {
            timeData.value = formatCurrentTime()
        }
        //保存并返回
        val intent = Intent().apply {
            val item = H5PageItem(timeData.value, nameData.value, urlData.value, immersiveData.value, titleBarData.value, tcBtnData.value)
            putExtra("key_item_json", JsonTools.toJson<Any>(item))

        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * Uses the device's default locale and time zone and produces a 19-character string:
         * year-month-day, then 24-hour hour:minute:second.
         */
        private fun formatCurrentTime() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(System.currentTimeMillis()))
    }
}
