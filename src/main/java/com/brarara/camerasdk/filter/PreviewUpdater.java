package com.brarara.camerasdk.filter;

import android.view.View;

/**
 * Runs on the UI thread. It shows the source if usable, stops the snow redraw, reveals the panel,
 * then calls postHideLoading.
 */
class PreviewUpdater implements Runnable {
    final FilterPanel panel;

    PreviewUpdater(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if(panel.sourceBitmap != null && !panel.sourceBitmap.isRecycled())
            panel.activity.showSnapshot(panel.sourceBitmap);
        panel.activity.cameraControls.cancelSnowRefresh();
        if(panel.container != null)
            panel.container.setVisibility(View.VISIBLE);
        panel.activity.postHideLoading();
    }
}
