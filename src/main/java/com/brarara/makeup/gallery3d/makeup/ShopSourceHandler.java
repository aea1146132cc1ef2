/*
 * Handles ShopSource's internal messages on the thread that created it: 1 means a flag may have
 * cleared, and 2 starts a new load for the codes in msg.obj.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.os.Handler;
import android.os.Message;

class ShopSourceHandler extends Handler {
    final ShopSource owner;

    ShopSourceHandler(final ShopSource operator) {
        this.owner = operator;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                if (!this.owner.loading && !this.owner.imagesLoading) {
                    // Removing any pending 26 first gives the target only one notice at a time.
                    this.owner.target.removeMessages(26);
                    this.owner.target.sendEmptyMessage(26);
                }
                break;
            case 2:
                this.owner.startLoad((String) msg.obj);
        }
    }
}
