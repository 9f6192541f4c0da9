/*
 * Backs the About Us screen's click handlers. Each of the four page openers finds the hosting
 * Activity from the clicked view's context and opens the shared web view on a server-built page
 * URL that differs only in its key value. checkForUpdate asks the upgrade helper and either shows
 * the upgrade dialog or a short toast saying no new version is available.
 */
package com.obrodex.planner.module.settings.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import app.net.ApiRequestHelper
import com.obrodex.planner.module.cms.upgrade_management.UpgradeDialogActivity
import com.obrodex.planner.module.cms.upgrade_management.UpgradeHelper
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.ActivityUtils2

class AboutUsViewModel : ViewModel() {
    fun openDataSource(view: View) {
        val act = ActivityUtils2.findActivity(view.context)
        // The second argument is left empty in all four openers, and only the key after the hash
        // fragment changes between them.
        CommonWebViewActivity.start(
            act,
            "",
            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=DATASOURC")
        )
    }

    fun openDisclaimer(view: View) {
        val act = ActivityUtils2.findActivity(view.context)
        CommonWebViewActivity.start(
            act,
            "",
            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=DISCLAIMER")
        )
    }

    fun openPrivacy(view: View) {
        val act = ActivityUtils2.findActivity(view.context)
        CommonWebViewActivity.start(
            act,
            "",
            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=PRIVACY")
        )
    }

    fun openUserService(view: View) {
        val act = ActivityUtils2.findActivity(view.context)
        CommonWebViewActivity.start(
            act,
            "",
            ApiRequestHelper.buildUrl("/financialAdvisor/builderPage.html#/?key=USERSERVICE")
        )
    }

    fun checkForUpdate(view: View) {
        // The dialog appears only when isForceUpdate() returns true; any other result gives the
        // toast, so this one check decides what the user sees.
        if (UpgradeHelper.instance.isForceUpdate()) {
            UpgradeDialogActivity.show(view.context)
        } else {
            Tip.toastShort("暂无新版本")
        }
    }
}
