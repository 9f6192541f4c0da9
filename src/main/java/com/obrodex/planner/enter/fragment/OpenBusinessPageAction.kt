/*
 * Opens a page built from a fixed relative path in the common web view activity, but only when the
 * user is logged in; otherwise the call does nothing.
 */
package com.obrodex.planner.enter.fragment

import android.content.Context
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import app.net.ApiRequestHelper
import app.user.session.UserManager

internal class OpenBusinessPageAction(internal val context: Context) : () -> Unit {
    override fun invoke() {
        if (UserManager.isLoggedIn()) {
            CommonWebViewActivity.start(context, url = ApiRequestHelper.buildUrl("/pages/faMessage.html#/businessOne"))
        }
    }
}
