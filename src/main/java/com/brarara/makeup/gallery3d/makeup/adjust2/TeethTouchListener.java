/*
 * Returns true for every touch on the teeth layout, so that view consumes all touches it gets.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class TeethTouchListener implements OnTouchListener {
    final TeethMakeUpPanel panel;

    TeethTouchListener(TeethMakeUpPanel panel){
        this.panel = panel;
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
