package com.obrodex.planner.module.help_center

import android.content.Context
import android.content.Intent
import app.net.ApiRequestHelper
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity

/** The help centre: the app's help-centre web page ("/faq/") in the common web page screen. */
class HelpCenterActivity : CommonWebViewActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(
                Intent(context, HelpCenterActivity::class.java)
                    .putExtra("key_url", ApiRequestHelper.buildUrl("/faq/"))
            )
        }
    }
}
