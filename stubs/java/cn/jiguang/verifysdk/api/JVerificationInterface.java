// Stand-in for JiGuang JVerification: carrier one-tap login. The carrier gateway is reached only over mobile
// data with a ready SIM; without them every request answers 2016 (network not supported), as the SDK does,
// and the app falls back to SMS login. Init answers 8000 (success).
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class JVerificationInterface {
    private static final int CODE_NETWORK_NOT_SUPPORTED = 2016;
    private static boolean debug;
    private static boolean initialized;
    private static JVerifyUIConfig uiConfig;

    private JVerificationInterface() {}

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        initialized = true;
        if (debug) Log.d("JVerification", "init");
        if (callback != null) callback.onResult(8000, "init success");
    }

    public static boolean checkVerifyEnable(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (tm == null || cm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (!initialized || !checkVerifyEnable(context)) {
            listener.onResult(CODE_NETWORK_NOT_SUPPORTED, "network type not supported", null);
        } else {
            // With a ready SIM and mobile data this stub still fails with 7001, so pre-login never
            // succeeds as it can with the SDK.
            listener.onResult(7001, "carrier gateway unreachable", null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        if (!initialized || !checkVerifyEnable(context)) {
            listener.onResult(CODE_NETWORK_NOT_SUPPORTED, "network type not supported", null, null);
        } else {
            // No authorization page is shown and no token (6000) is ever returned here.
            listener.onResult(6001, "fetch token error, carrier gateway unreachable", null, null);
        }
    }
}
