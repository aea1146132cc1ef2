package com.brarara.makeup.beautymakeup;

import com.lanveria.boyaaad.exposure.AdPopupManager;
import com.lanveria.boyaaad.widget.AdListener;

class WelcomeAdListener implements
        AdListener {

    final BeautySnapMainActivity activity;
    private final AdPopupManager adView;

    WelcomeAdListener(BeautySnapMainActivity activity, AdPopupManager adView) {
        this.activity = activity;
        this.adView = adView;
    }

    /**
     * The secondary action only closes the ad. The primary action also exits the whole app.
     */
    @Override
    public void onSecondaryClick() {
        adView.dismiss();
    }

    @Override
    public void onPrimaryClick() {
        adView.dismiss();
        activity.exitAppCompletely();
    }
}
