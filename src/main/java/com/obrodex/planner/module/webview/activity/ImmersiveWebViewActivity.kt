/*
 * A full-screen variant of the common web screen. It always hides the title bar, reports itself as
 * immersive, and recolours the status bar on every resume. When the "key_initial_loading" extra is
 * set, a loading dialog is shown from onPageLoadStart until injectPageScript runs. Nothing else in
 * this class dismisses that dialog.
 */
package com.obrodex.planner.module.webview.activity

import android.content.Context
import android.content.Intent
import com.obrodex.planner.R
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.StatusBarUtils
import com.obrodex.stock.utils.requiresNewTask
import org.json.JSONObject
import app.image.ResourceHelper
import app.analytics.TrackParams
import app.analytics.TrackingEvent
import app.analytics.TrackingPage

open class ImmersiveWebViewActivity : CommonWebViewActivity(),TrackingPage {

    companion object {

        /**
         * The title is blank, the close button is off and the title bar is hidden. The page is
         * marked as the app's own H5 unless isObroDexH5 is false, which makes needsUserAgent
         * follow that flag instead of the URL check.
         */
        fun start(context: Context, url: String?,initialLoading :Boolean =false,isObroDexH5 :Boolean =true) {
            val intent = Intent(context, ImmersiveWebViewActivity::class.java).apply {
                putExtra("key_title", "")
                putExtra("key_url", url)
                putExtra("key_close_btn_visible", false)
                putExtra("key_initial_loading",initialLoading)
                putExtra("key_is_obrodex_h5",isObroDexH5)
                putExtra("key_titlebar_visible", false)
            }
            if (context.requiresNewTask()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var initialLoading = false


    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // Read here, before the content view and WebView are set up, so the flag is ready before
        // any page-load callback.
        initialLoading = intent.getBooleanExtra("key_initial_loading", false)

    }

    override fun isImmersive(): Boolean
        = true
    override fun onPageLoadStart() {
        super.onPageLoadStart()
        if(initialLoading){
            Tip.showDefaultLoadingDialog(this)
        }
    }

    /**
     * titleText is used because the parent's title field is private. The result matches the
     * parent's tracking properties.
     */
    override fun getTrackProperties(): JSONObject {
        return TrackingEvent.withTitle(TrackingEvent.withUrl(TrackParams.create(), url),titleText).toJson()

    }

    /**
     * Ignores the requested value, so the parent's initViews cannot make the title bar visible.
     */
    override fun setTitleBarVisible(visible: Boolean) {
        super.setTitleBarVisible(false)
    }

    override fun injectPageScript() {
        super.injectPageScript()
        if (initialLoading) {
            Tip.dismissLoadingDialogs()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the status bar colour and style come back after returning
        // from another screen.
        StatusBarUtils.setStatusBarColor(this,ResourceHelper.getColor(R.color.z))
        StatusBarUtils.applyStatusBarStyle(this)
    }
}
