package com.brarara.makeup.beautymakeup;

import android.view.MotionEvent;
import android.view.View;

class WelcomeTouchListener implements View.OnTouchListener {

    final MakeupMainActivity activity;

    WelcomeTouchListener(MakeupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch while the welcome view is up.
        return true;
    }
}
