package com.brarara.camerasdk.filter;

import android.view.View;

/**
 * Same as PreviewUpdater but without stopping the snow redraw; a missing or recycled source
 * is skipped.
 */
class PreviewShowTask implements Runnable {
    final FilterPanel panel;

    PreviewShowTask(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if(panel.sourceBitmap != null && !panel.sourceBitmap.isRecycled()) {
            panel.activity.showSnapshot(panel.sourceBitmap);
        }

        if(panel.container != null) {
            panel.container.setVisibility(View.VISIBLE);
        }
        panel.activity.postHideLoading();
    }
}
