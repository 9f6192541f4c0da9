/*
 * Keeps one platform object per type key ("google", "twitter", "wx", "dingtalk", "facebook") in a
 * shared map that init rebuilds and release empties. init releases what is registered, then
 * creates, initializes and stores a platform for each recognized key of the given map. The getters
 * look platforms up by key and return the platform, its session, or its config cast to that
 * platform's own config class.
 */
package thirdparty

import android.content.Context
import com.obrodex.planner.thirdparty.google.GoogleSignInHandler as GooglePlatform
import com.obrodex.planner.thirdparty.weixin.WXConfigure
import app.dingtalk.DingtalkInitializer as DingTalkPlatform
import app.dingtalk.DingTalkSession
import facebook.FacebookPlatform
import facebook.FacebookSession
import app.share.twitter.TwitterShareModule as TwitterPlatform
import app.share.twitter.TwitterShareHandler as TwitterSession
import share.WxShareService

/**
 * 第三方管理类
 */
object ThirdPartyManager {

    /**
     * 重新初始化处理
     * */
    var reinitHandler: ThirdPartyCallbackHandler? = null

    /**
     * 平台列表
     * */
    private val platforms = mutableMapOf<String, ThirdPartyPlatform<*, *>>()

    /**
     * 获取平台对象
     * */
    fun getPlatform(type: String): ThirdPartyPlatform<*, *>? = platforms[type]

    fun platform(type: String) = getPlatform(type)

    fun reinitHandler() = reinitHandler

    fun dingtalkSession() = getDingtalkSession()

    fun facebookSession() = getFacebookSession()

    fun twitterSession() = getTwitterSession()

    fun weChatSession() = getWeChatSession()

    /**
     * 获取Config
     */
    fun getDingtalkSession(): DingTalkSession? {
        // Reads config, not session, so the result is null when "dingtalk" isn't registered or its
        // config is of another class; the other named getters work the same way with their own
        // key.
        return (getPlatform("dingtalk")?.config as? DingTalkSession)
    }

    /**
     * 获取Config
     */
    fun getFacebookSession(): FacebookSession? {
        return (getPlatform("facebook")?.config as? FacebookSession)
    }

    /**
     * 获取平台会话
     */
    fun getSession(type: String): ThirdPartySession? {
        // Null when init never registered this type.
        val platform = getPlatform(type) ?: return null
        return platform.session
    }

    /**
     * 获取Config
     */
    fun getTwitterSession(): TwitterSession? {
        return (getPlatform("twitter")?.config as? TwitterSession)
    }

    /**
     * 获取Config
     */
    fun getWeChatSession(): WxShareService? {
        return (getPlatform("wx")?.config as? WxShareService)
    }

    /**
     * 初始化
     * */
    fun init(context: Context, keyMap: Map<String, ThirdPartyKeyData>) {
        // Releasing first drops the platforms registered by an earlier call before the new ones
        // are added.
        release(context)
        keyMap.forEach { (type, data) ->
            val platform = when (type) {
                "google" -> GooglePlatform()
                "twitter" -> TwitterPlatform()
                "wx" -> WXConfigure()
                "dingtalk" -> DingTalkPlatform()
                "facebook" -> FacebookPlatform()
                else -> null
            }
            // Unrecognized keys give null and are skipped; an exception from platform.init
            // propagates, ending the loop with that platform unregistered.
            if (platform != null) {
                platform.init(context, data)
                platforms[type] = platform
            }
        }
    }

    /**
     * 回收资源
     * */
    fun release(context: Context) {
        // Exceptions are swallowed here; one thrown by a platform's release ends the loop before
        // clear runs.
        runCatching {
            platforms.forEach { (_, platform) -> platform.release(context) }
            platforms.clear()
        }
    }
}
