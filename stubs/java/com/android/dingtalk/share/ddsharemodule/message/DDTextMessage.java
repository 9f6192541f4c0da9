// Stand-in for the DingTalk share SDK: a text message.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public class DDTextMessage implements IMediaObject {
    public String mText;

    @Override
    public void fill(Intent intent) {
        intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, mText);
    }
}
