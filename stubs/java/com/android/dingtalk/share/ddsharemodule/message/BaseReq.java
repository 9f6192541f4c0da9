// Stand-in for the DingTalk share SDK's request base class.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public abstract class BaseReq {
    public abstract Intent toIntent();
}
