/*
 * Connects app-wide event bus events to follow-up work: login turns on consent and loads settings,
 * and going to background resets connections and flushes analytics. Returning to the foreground
 * after a long absence reloads settings and user info, network changes reset connections when a
 * proxy is on, and settings updates push the analytics server URL. A single instance is created
 * through SingleManager; init registers every subscription and keeps the handles so destroy can
 * dispose of them together.
 */
package com.obrodex.planner.common

import app.analytics.SensorManager
import app.bus.AppStatusEvent as AppForegroundEvent
import app.bus.EventBus
import app.bus.NetStatusEvent
import app.bus.SingleManager
import app.connection.ConnectionManager
import app.log.AppLogger
import app.user.session.UserManager
import app.user.session.UserUpdateEvent
import com.obrodex.planner.common.globalsetting.GlobalSettingEvent
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.module.user.UserUtils
import com.obrodex.stock.base.BaseApplication
import com.obrodex.stock.base.Destroyable
import com.obrodex.stock.base.Disposable
import com.obrodex.stock.base.disposeAll
import com.obrodex.stock.utils.ProxySettings
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GlobalEventListener : Destroyable {
    companion object {
        fun ensureInitialized() {
            // Checks without creating first, so only a call that finds no instance creates one and
            // runs init.
            if (SingleManager.getOrCreate(GlobalEventListener::class.java, create = false) == null) {
                SingleManager.getOrCreate(GlobalEventListener::class.java)!!.init()
            }
        }

        private val TAG = "GlobalEventListener"
    }

    private val subscriptions = mutableSetOf<Disposable>()

    fun init() {
        // Clears earlier subscriptions before registering, so calling init again does not attach
        // duplicate handlers.
        destroy()
        subscriptions.add(EventBus.observe(UserUpdateEvent::class).subscribe {
            if (it.isLoginEvent) {
                UMengHelper.setConsent(BaseApplication.instance, true)
                GlobalSettingManager.ensureSettingLoaded()
            }
        })
        subscriptions.add(EventBus.observe(AppForegroundEvent::class).subscribe {
            if (it.isForeground) {
                // 回到前台且在后台超过5分钟时，刷新全局配置和用户信息
                if (lastActiveTime != 0L && System.currentTimeMillis() - lastActiveTime > 5 * 60 * 1000) {
                    GlobalSettingManager.ensureSettingLoaded()
                    if (UserManager.isLoggedIn()) {
                        GlobalScope.launch {
                            UserUtils.loadUserInfo(forceRefresh = true)
                        }
                    }
                }
                // Clearing the timestamp stops a repeated foreground event with no background
                // event in between from refreshing again. For example, going to background at t
                // and returning at t plus 6 minutes gives 360000 ms, above 300000 ms, so settings
                // reload.
                lastActiveTime = 0
            } else {
                lastActiveTime = System.currentTimeMillis()
                ConnectionManager.reset()
                SensorManager.flush()
            }
        })
        subscriptions.add(EventBus.observe(NetStatusEvent::class).subscribe {
            if (ProxySettings.isProxyEnabled(BaseApplication.instance)) {
                ConnectionManager.reset()
            }
        })

        subscriptions.add(EventBus.observe(GlobalSettingEvent::class).subscribe {
            AppLogger.debug(TAG, "GlobalSettingUpdateEvent")
            SensorManager.updateServerUrl(GlobalSettingManager.sensorServer.url)

        })

    }

    /**
     * Zero means no background time is pending; it is set on going to background and cleared on
     * return.
     */
    private var lastActiveTime = 0L

    override fun destroy() {
        subscriptions.disposeAll()
        ConnectionManager.reset()
    }
}
