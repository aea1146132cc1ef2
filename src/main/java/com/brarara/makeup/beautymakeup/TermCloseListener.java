/*
 * A click closes the terms activity after setting RESULT_CANCELED, so a caller that started it for
 * a result receives a cancel.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.view.View;

class TermCloseListener implements View.OnClickListener {

    final MakeupTermActivity activity;

    TermCloseListener(MakeupTermActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
