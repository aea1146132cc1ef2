/*
 * Listener for the Weibo status upload started by ShareController.uploadToWeibo; it sends its
 * results to the handler given at construction.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sina.weibo.sdk.a.c;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * A completed Weibo upload posts what 1 with type 1, a failed one what 2 with type 1.
 */
class WeiboUploadListener implements RequestListener {
    private final Handler handler;

    WeiboUploadListener(final Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(final String str) {
        Bundle bundle = new Bundle();
        // obtainMessage makes this handler the target; unlike ShareController.sendResultMessage,
        // no "result" text is set.
        Message msg = this.handler.obtainMessage();
        bundle.putInt("type", 1);
        msg.setData(bundle);
        msg.what = 1;
        this.handler.sendMessage(msg);

    }

    @Override
    public void onWeiboException(final c weiboException) {
        Bundle bundle = new Bundle();
        Message msg = this.handler.obtainMessage();
        bundle.putInt("type", 1);
        msg.setData(bundle);
        msg.what = 2;
        this.handler.sendMessage(msg);
    }
}
