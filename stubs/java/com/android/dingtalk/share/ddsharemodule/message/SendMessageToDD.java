// Stand-in for the DingTalk share SDK: the send request, turned into the intent handed to DingTalk.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;

public final class SendMessageToDD {
    private SendMessageToDD() {}

    public static class Req extends BaseReq {
        public DDMediaMessage mMediaMessage;

        @Override
        public Intent toIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            if (mMediaMessage == null) return intent;
            if (mMediaMessage.mTitle != null) intent.putExtra(Intent.EXTRA_SUBJECT, mMediaMessage.mTitle);
            if (mMediaMessage.mContent != null) intent.putExtra(Intent.EXTRA_TEXT, mMediaMessage.mContent);
            if (mMediaMessage.mThumbData != null) intent.putExtra("android.intent.ddshare.thumbData", mMediaMessage.mThumbData);
            if (mMediaMessage.mMediaObject != null) mMediaMessage.mMediaObject.fill(intent);
            return intent;
        }
    }
}
