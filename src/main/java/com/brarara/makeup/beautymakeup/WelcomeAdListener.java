/*
 * Handles the popup's two buttons. The secondary one only dismisses the popup. The primary one
 * dismisses it and then calls the activity's exitAppCompletely.
 */
package com.brarara.makeup.beautymakeup;

import com.lanveria.boyaaad.exposure.AdPopupManager;
import com.lanveria.boyaaad.widget.AdListener;

class WelcomeAdListener implements
        AdListener {

    final BeautySnapMainActivity activity;
    private final AdPopupManager popupManager;

    WelcomeAdListener(BeautySnapMainActivity activity, AdPopupManager popupManager) {
        this.activity = activity;
        this.popupManager = popupManager;
    }

    @Override
    public void onSecondaryClick() {
        popupManager.dismiss();
    }

    @Override
    public void onPrimaryClick() {
        popupManager.dismiss();
        activity.exitAppCompletely();
    }
}
