// Stand-in for the DingTalk share SDK: the API hands each request to the DingTalk app
// (package com.alibaba.android.rimet) as an ACTION_SEND intent; false when the app is absent.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public final class DDShareApiFactory {
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";

    private DDShareApiFactory() {}

    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        final Context app = context.getApplicationContext();
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled(Context c) {
                try {
                    c.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!isDDAppInstalled(app)) return false;
                Intent intent = req.toIntent().setPackage(DD_PACKAGE)
                        .putExtra("android.intent.ddshare.appId", appId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    app.startActivity(intent);
                    return true;
                } catch (RuntimeException e) {
                    return false;
                }
            }
        };
    }
}
