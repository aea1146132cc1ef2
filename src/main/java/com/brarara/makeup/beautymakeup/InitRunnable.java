/*
 * A Runnable that calls the activity's loadExampleImages on whatever thread runs it.
 */
package com.brarara.makeup.beautymakeup;

class InitRunnable implements Runnable {

    final MakeupMainActivity activity;

    InitRunnable(MakeupMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadExampleImages();
    }
}
