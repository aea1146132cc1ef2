/*
 * Starts the stored animation on the stored view when run, so the start can be posted for later.
 * The held activity is not used in run.
 */
package com.brarara.makeup.beautymakeup;

import android.view.View;
import android.view.animation.Animation;

class StartAnimationRunnable implements Runnable {

    final BeautySnapMainActivity activity;
    private final View view;
    private final Animation animation;

    StartAnimationRunnable(BeautySnapMainActivity activity, View view,
                           Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.startAnimation(animation);
    }
}
