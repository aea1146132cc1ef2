/*
 * Makes the given view visible when the result asks for a refresh. A false result leaves the
 * view's visibility as it was.
 */
package com.brarara.makeup.beautymakeup;

import android.view.View;

import com.brarara.makeup.beautymakeup.listener.OnResultListener;

class RecommendCallback implements OnResultListener {

    final MakeupMainActivity activity;
    private final View view;

    RecommendCallback(MakeupMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(boolean needRefresh) {
        if (needRefresh) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
