/*
 * Builds a fixed list of tappable entries, each with a title, an icon and a click action. Titles
 * are read from string resources when defaultCards runs, so they use the locale in effect at that
 * moment. Icons are resolved only when getIcon is called. Each onClick takes a nullable Context:
 * the first and third entries pass it straight to CommonWebViewActivity.start, while the second
 * and fourth do nothing when it is null. The third and fourth entries branch on the Boolean that
 * UserManager.clearLoggedOnUsers returns at tap time, not when the list is built.
 */
package app.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import app.image.ResourceHelper
import app.net.ApiRequestHelper
import app.user.session.UserManager
import com.obrodex.planner.R
import com.obrodex.planner.module.news.activity.NewsCommonActivity
import com.obrodex.planner.module.webview.activity.CommonWebViewActivity
import com.obrodex.planner.module.webview.activity.ImmersiveWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.stock.utils.ActivityUtils2

/**
 * Entry with a title, an icon and a click action.
 *
 * @property title   Display title.
 * @property iconRes Drawable resource ID for the icon.
 * @property onClick Callback invoked when the entry is tapped, if any.
 */
class HomeCard(
    val title: String,
    @DrawableRes private val iconRes: Int,
    val onClick: ((Context?) -> Unit)?
) {
    /** Resolve the icon drawable via [ResourceHelper.getDrawable]. */
    fun getIcon(): Drawable = ResourceHelper.getDrawable(iconRes)

    /**
     * defaultCards creates new HomeCard objects on every call, in the order shown, so a caller
     * that keeps the list keeps titles from the locale it was built under.
     */
    companion object {

        /**
         * Builds the default entries.
         */
        fun defaultCards(): List<HomeCard> = listOf(
            HomeCard(
                title = ResourceHelper.getString(R.string.x),
                iconRes = R.drawable.r,
                onClick = { context ->
                    CommonWebViewActivity.start(
                        context, url = ApiRequestHelper.buildUrl("/financialAdvisor/businessCard.html#/")
                    )
                }
            ),
            HomeCard(
                title = ResourceHelper.getString(R.string.T2),
                iconRes = R.drawable.K,
                onClick = { context ->
                    if (context != null) NewsCommonActivity.start(context)
                }
            ),
            HomeCard(
                title = ResourceHelper.getString(R.string.g),
                iconRes = R.drawable.l,
                onClick = { context ->
                    val url = if (UserManager.isLoggedIn()) {
                        "https://ai-app.example/chat/CHAT_APP_ID_A"
                    } else {
                        "https://ai-app.example/chat/CHAT_APP_ID_B"
                    }
                    CommonWebViewActivity.start(context, url = url)
                }
            ),
            HomeCard(
                title = ResourceHelper.getString(R.string.U2),
                iconRes = R.drawable.L,
                onClick = { context ->
                    if (context == null) return@HomeCard
                    if (!UserManager.isLoggedIn()) {
                        // When clearLoggedOnUsers returns false, no page opens; instead a dialog
                        // built from three string resources is shown on the activity that
                        // ActivityUtils2 finds for the context.
                        Tip.showDialog(
                            ActivityUtils2.findActivity(context),
                            ResourceHelper.getString(R.string.i),
                            ResourceHelper.getString(R.string.k1),
                            ResourceHelper.getString(R.string.E0),
                            gravity = Gravity.CENTER
                        )
                    } else {
                        // Reached only with a non-null context and a true result; it opens the
                        // immersive web view on the path that ApiRequestHelper.buildUrl turns into
                        // a full URL.
                        ImmersiveWebViewActivity.start(
                            context,
                            ApiRequestHelper.buildUrl("/financialAdvisor/learn.html?#/")
                        )
                    }
                }
            ),
        )
    }
}
