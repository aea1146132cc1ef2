/*
 * Calls qqShare.a on the plain thread started by ShareController.shareToQq. It passes the
 * activity, the prepared bundle and a new QqShareListener.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.app.Activity;
import android.os.Bundle;

class QqShareTask implements Runnable {
    private final Activity activity;

    private final Bundle extras;

    final ShareController owner;

    QqShareTask(final ShareController owner, final Activity activity, final Bundle extras) {
        this.owner = owner;
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void run() {
        this.owner.qqShare.a(
                this.activity, this.extras, new QqShareListener(this));
    }
}
