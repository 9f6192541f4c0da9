// Stand-in for the DingTalk share SDK: an image message, from bytes or from a content Uri.
package com.android.dingtalk.share.ddsharemodule.message;

import android.content.Intent;
import android.net.Uri;

public class DDImageMessage implements IMediaObject {
    public byte[] mImageData;
    public Uri mImageUri;

    public DDImageMessage() {}

    public DDImageMessage(byte[] imageData) {
        mImageData = imageData;
    }

    @Override
    public void fill(Intent intent) {
        intent.setType("image/*");
        if (mImageUri != null) intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
        if (mImageData != null) intent.putExtra("android.intent.ddshare.imageData", mImageData);
    }
}
