package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.GotoPageHelper
import com.obrodex.planner.common.PopupTextFormatter
import com.obrodex.planner.module.advertisement.service.AdRecord
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity

/**
 * Opens the target of a tapped ad by its jumpType, coded like a push message's method:
 * 1 in-app web page, 2 external browser, 3 in-app goto route.
 */
object AdNavigator {

    fun openAd(context: Context, adRecord: AdRecord?) {
        val url = adRecord?.jumpURL
        if (url.isNullOrBlank()) return
        when (adRecord.jumpType) {
            1 -> CommonWebViewActivity.start(context, adRecord.barTitle?.let { PopupTextFormatter.format(it.simpleChinese, it.traditonalChinese, it.english) }, url)
            2 -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            3 -> if (GotoPageHelper.isGotoUrl(url)) GotoPageHelper.handleUrl(context, url)
        }
    }
}
