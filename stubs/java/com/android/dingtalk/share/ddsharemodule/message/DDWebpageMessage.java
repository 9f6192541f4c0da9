// Stand-in for the DingTalk share SDK: a web page message.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public class DDWebpageMessage implements IMediaObject {
    public String mUrl;

    @Override
    public void fill(Intent intent) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text == null ? mUrl : text + " " + mUrl);
    }
}
