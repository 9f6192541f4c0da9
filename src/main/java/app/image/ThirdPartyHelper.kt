/*
 * Configures the third-party SDK and supplies its callbacks. init registers one key config under
 * "wx", chosen by the release flag. initSdk installs a handler that lets the SDK ask for
 * re-initialization or hand control back to this app. Share error codes map to user-facing
 * strings.
 */
package app.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.obrodex.planner.R
import com.obrodex.planner.enter.activity.SchemeActivity
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.utils.AppUtils
import app.bus.AppConfig
import app.log.AppLogger
import thirdparty.ThirdPartyCallbackHandler
import thirdparty.ThirdPartyKeyData
import thirdparty.ThirdPartyManager
import thirdparty.ThirdPartyUtils

/**
 *
 * Manage third party sdk init
 *
 */
object ThirdPartyHelper {

   private fun createWxConfig() = if (AppConfig.isRelease()) {
      ThirdPartyKeyData(appId = "YOUR_WECHAT_APP_ID")
   } else {
      ThirdPartyKeyData(appId = "YOUR_WECHAT_TEST_APP_ID")
   }

   fun getShareErrorMessage(code: Int?): String {
      // Only code 2 gets string e2; null and every other code fall back to d2.
      val stringId = when (code) {
         2 -> R.string.e2
         else -> R.string.d2
      }
      AppLogger.info("ThirdPartyHelper", "getShareError code = $code, msg = $stringId")
      return ResourceHelper.getString(stringId)
   }

   fun init(context: Context) {
      ThirdPartyManager.init(context, hashMapOf(
            Pair("wx", createWxConfig())
      ))
   }

   fun isEnabled() = ThirdPartyUtils.isWeChatInstalled()

   fun initSdk(application: BaseApplication) {
      ThirdPartyManager.reinitHandler = object : ThirdPartyCallbackHandler {
         // Runs init again with the application context and always reports success.
         override fun needsReinit(): Boolean {
            with(application) {
               val context = applicationContext
               init(context)
            }
            return true
         }

         override fun jumpToApp(context: Context,extInfo: String?) : Boolean {
            // A blank or null extInfo just launches the app. Any other value is parsed as a Uri
            // and opened by SchemeActivity.
            if(extInfo.isNullOrBlank()){
               AppUtils.launchApp(context)
            }else{
               val intent = Intent(context,SchemeActivity::class.java)
               intent.data = Uri.parse(extInfo)
               context.startActivity(intent)
            }
            return true
         }
      }
   }
}
