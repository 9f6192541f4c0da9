/*
 * Result screen that shows a title bar text, header title, subtitle and button name taken from the
 * Intent that launched it, and closes with RESULT_OK through finishWithSuccess. The extras are
 * read in beforeInitContentView, and the binding then receives this activity as host to read those
 * values.
 */
package com.obrodex.planner.module.settings.activity

import android.app.Activity
import com.obrodex.planner.databinding.ActivitySuccessBinding
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable

/**
 * 成功页面
 */
class SuccessActivity : BaseActivity(), IViewBindingable<ActivitySuccessBinding> {

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // getStringExtra returns null for an absent key, so a caller may leave out any of the four
        // KEY_ extras.
        titleBarText = intent.getStringExtra(KEY_TITLEBAR_TEXT)
        title = intent.getStringExtra(KEY_TITLE)
        subTitle = intent.getStringExtra(KEY_SUB_TITLE)
        buttonName = intent.getStringExtra(KEY_BUTTON_NAME)
    }


    override val viewBinding: ActivitySuccessBinding by viewBinding()

    override fun afterInitContentView() {
        super.afterInitContentView()
        viewBinding.host = this
    }

    fun finishWithSuccess() {
        // RESULT_OK is set before finish so that a caller started for a result sees success.
        setResult(Activity.RESULT_OK)
        finish()
    }

    var buttonName: String? = null
        private set

    var subTitle: String? = null
        private set

    /**
     * header title
     */
    val headerTitle: String?
        get() = title

    /**
     * title bar text
     */
    var titleBarText: String? = null
        private set

    /**
     * Kept private and exposed read-only through headerTitle.
     */
    private var title: String? = null

    companion object {
        const val KEY_TITLEBAR_TEXT = "key_titlebar_text"
        const val KEY_TITLE = "key_title"
        const val KEY_SUB_TITLE = "key_sub_title"
        const val KEY_BUTTON_NAME = "key_button_name"
    }
}
