// Stand-in for the DingTalk share SDK: the message that carries one media object, a title, content and thumbnail.
package com.android.dingtalk.share.ddsharemodule.message;

public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    public byte[] mThumbData;

    public DDMediaMessage() {}

    public DDMediaMessage(IMediaObject mediaObject) {
        mMediaObject = mediaObject;
    }
}
