/*
 * Reports every touch as handled, so touches on the view it is set on stop here and never reach
 * that view's own touch handling.
 */
package com.brarara.makeup.beautymakeup;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {

    final BeautySnapMainActivity activity;

    ConsumeTouchListener(BeautySnapMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
