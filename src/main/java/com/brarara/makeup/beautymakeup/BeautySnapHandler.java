package com.brarara.makeup.beautymakeup;

import android.os.Handler;
import android.os.Message;

class BeautySnapHandler extends Handler {

    final BeautySnapMainActivity activity;

    BeautySnapHandler(BeautySnapMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 4 adds 5 to the welcome progress each second. It holds at 90 until resourceLoaded is
     * set, then jumps to 100 and hides the welcome view. Starting from 0, it reaches 90 after 18
     * ticks. A missing progress bar hides the welcome at once.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                if (activity.welcomeView != null) {
                    if (activity.initProgressBar == null) {
                        activity.hideWelcome();
                        break;
                    }
                    int value = activity.initProgressBar.getProgress();
                    if (value == 100 || activity.resourceLoaded) {
                        activity.initProgressBar.setProgress(100);
                        activity.hideWelcome();
                    } else if (value == 90 && !activity.resourceLoaded) {
                        activity.handler.sendEmptyMessageDelayed(4,
                                1000);
                    } else {
                        value += 5;
                        activity.initProgressBar.setProgress(value);
                        activity.handler.sendEmptyMessageDelayed(4,
                                1000);
                    }
                }
                break;

            default:
                break;
        }
    }
}
