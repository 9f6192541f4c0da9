// Stand-in for JiGuang JCore (cn.jiguang.api), which no registry serves: the user's consent to data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static volatile boolean auth;

    private JCollectionAuth() {}

    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
