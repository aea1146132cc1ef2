package com.brarara.makeup.beautymakeup;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

    final MakeupMainActivity activity;

    MainHandler(MakeupMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles any message the same way: add 5 to the progress each second, hold at 90 until
     * resourceLoaded is set, then set 100 and hide the welcome view.
     */
    public void handleMessage(Message msg) {
        if (activity.welcomeView != null) {
            if (activity.initProgressBar == null) {
                activity.hideWelcome();
                return;
            }
            int value = activity.initProgressBar.getProgress();
            if (value == 100 || activity.resourceLoaded) {
                activity.initProgressBar.setProgress(100);
                activity.hideWelcome();
            } else if (value == 90 && !activity.resourceLoaded) {
                activity.handler
                        .sendEmptyMessageDelayed(0, 1000);
            } else {
                value += 5;
                activity.initProgressBar.setProgress(value);
                activity.handler
                        .sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
