/*
 * Opens a web view screen built on CommonWebViewActivity; start packs the title, url and both
 * visibility flags into the launching Intent as extras under fixed string keys.
 */
package com.obrodex.planner.module.debug

import android.content.Context
import android.content.Intent
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity

class DebugWebViewActivity : CommonWebViewActivity() {

    companion object {
        fun start(
            context: Context,
            title: String?,
            url: String?,
            isTitleBarVisible: Boolean,
            isShowCloseBtn: Boolean
        ) {
            // title and url may be null and are put in as extras all the same.
            val intent = Intent(context, DebugWebViewActivity::class.java)
            intent.putExtra("key_title", title)
            intent.putExtra("key_url", url)
            intent.putExtra("key_titlebar_visible", isTitleBarVisible)
            intent.putExtra("key_close_btn_visible", isShowCloseBtn)
            // Every launch also sets this fixed true flag, and callers cannot change it.
            intent.putExtra("key_is_obrodex_h5", true)
            context.startActivity(intent)
        }
    }
}
