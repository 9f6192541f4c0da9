/*
 * Reports network connectivity to the listener as true or false. Construction registers the
 * instance as a default-network callback. After that, onAvailable reports true and onLost reports
 * false until destroy unregisters it. A broadcast receiver gives the same signal from
 * activeNetworkInfo when it receives the connectivity-change action.
 */
package com.obrodex.stock.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import app.log.AppLogger
import com.obrodex.stock.base.Destroyable
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * The listener is called on every event without comparing against the last state, so it can
 * receive the same value several times in a row.
 */
class NetStatusMonitor(applicationContext: Context, private val listener: (Boolean) -> Unit) :
    ConnectivityManager.NetworkCallback(), Destroyable {

    private val appContext = applicationContext
    private val tag = "NetStatusMonitor"
    private var connectivityManager: ConnectivityManager
    private val boardcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            if ("android.net.conn.CONNECTIVITY_CHANGE" == intent.action) {
                AppLogger.debug(tag, "network change")
                val info = connectivityManager.activeNetworkInfo
                // A missing active network and one reported as unavailable both count as
                // disconnected.
                if (info != null && info.isAvailable) {
                    listener(true)
                    return
                }
                AppLogger.debug(tag, "network disconn")
                listener(false)
            }
        }
    }

    init {
        connectivityManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Registration happens in the constructor, so destroy must be called to release this
        // callback.
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    override fun destroy() {

        connectivityManager.unregisterNetworkCallback(this)
    }

    override fun onAvailable(network: Network) {
        listener(true)
    }

    override fun onLost(network: Network) {
        listener(false)
    }
}
