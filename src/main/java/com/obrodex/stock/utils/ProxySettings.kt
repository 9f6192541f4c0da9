/*
 * Reports whether a JVM HTTP proxy host is set and forwards connectivity checks to NetworkUtils.
 */
package com.obrodex.stock.utils

import android.content.Context

/** 系统HTTP代理与网络连接状态 */
object ProxySettings {

    @JvmStatic
    val isHttpProxyEnabled: Boolean
        get() = !System.getProperty("http.proxyHost").isNullOrEmpty()

    @JvmStatic
    fun useHttpProxy(): Boolean = isHttpProxyEnabled

    @JvmStatic
    fun isProxyEnabled(context: Context?): Boolean = isHttpProxyEnabled

    @JvmStatic
    fun isNetConnected(context: Context): Boolean = NetworkUtils.isNetworkAvailable(context)

    @JvmStatic
    fun isWifi(context: Context): Boolean = NetworkUtils.netType(context) == NetworkUtils.NetType.WIFI
}
