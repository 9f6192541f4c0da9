// Stand-in for the DingTalk share SDK: a media object fills the share intent with its content.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public interface IMediaObject {
    void fill(Intent intent);
}
