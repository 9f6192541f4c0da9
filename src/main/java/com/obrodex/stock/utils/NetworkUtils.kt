/*
 * Classifies the active network from its NetworkCapabilities into a NetType whose string value
 * callers use; getNetType and networkType are aliases of getNetworkType. Every call queries
 * ConnectivityManager afresh, with nothing cached.
 */
package com.obrodex.stock.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    enum class NetType(val value: String) {
        NONE("none"), WIFI("wifi"), MOBILE("gprs"), ETHERNET("ethernet"), OTHER("other")
    }

    private fun capabilities(context: Context): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        // Null when nothing is active or the service is missing; callers treat that as no network.
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun netType(context: Context): NetType {
        val caps = capabilities(context) ?: return NetType.NONE
        // Order decides mixed cases: a network reporting both Wi-Fi and cellular transport is
        // WIFI.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetType.WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetType.MOBILE
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetType.ETHERNET
            else -> NetType.OTHER
        }
    }

    @JvmStatic
    fun getNetworkType(context: Context): String = netType(context).value

    @JvmStatic
    fun getNetType(context: Context): String = getNetworkType(context)

    @JvmStatic
    fun networkType(context: Context): String = getNetworkType(context)
}
