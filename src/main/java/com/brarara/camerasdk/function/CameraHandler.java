/*
 * Handler for CameraFunction: message 100 clicks the shutter, message 105 calls the onTimeout
 * hook, and any other message is ignored.
 */
package com.brarara.camerasdk.function;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CameraHandler extends Handler {
    final CameraFunction function;

    CameraHandler(CameraFunction function, Looper looper) {
        // The looper comes from the caller, which is the activity's main looper in CameraFunction.
        super(looper);
        this.function = function;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                function.activity.performShutterClick();
                break;
            case 105:
                function.onTimeout();
                break;
            default:
                break;

        }
    }
}
