/*
 * Callback for the Renn photo upload started by uploadPhotoToRenn. It reports on the controller's
 * handler with messages that carry type 1 and no "result" text.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.os.Bundle;
import android.os.Message;

class RennUploadListener implements com.renn.rennsdk.i {
    final ShareController owner;

    RennUploadListener(final ShareController operator) {
        this.owner = operator;
    }

    @Override
    public void a(final com.renn.rennsdk.m response) {
        Bundle bundle = new Bundle();
        // The one-argument callback posts what 1.
        Message msg = this.owner.handler.obtainMessage();
        bundle.putInt("type", 1);
        msg.setData(bundle);
        msg.what = 1;
        this.owner.handler.sendMessage(msg);
    }

    @Override
    public void a(final String shareContent, final String renn) {
        Bundle bundle = new Bundle();
        // The two-string callback posts what 2. This is the same message uploadPhotoToRenn posts
        // when its call throws, and both messages match those of WeiboUploadListener.
        Message msg = this.owner.handler.obtainMessage();
        bundle.putInt("type", 1);
        msg.setData(bundle);
        msg.what = 2;
        this.owner.handler.sendMessage(msg);

    }
}
