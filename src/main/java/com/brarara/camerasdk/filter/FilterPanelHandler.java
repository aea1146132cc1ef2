/*
 * Handler for FilterPanel: message 200 triggers refreshPreview, and every other message is
 * ignored.
 */
package com.brarara.camerasdk.filter;

import android.os.Handler;
import android.os.Message;

class FilterPanelHandler extends Handler {
    final FilterPanel panel;

    FilterPanelHandler(FilterPanel panel) {
        // The no-argument constructor binds to the looper of the constructing thread.
        super();
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 200: 
                panel.refreshPreview();
                break;
            default:
                break;
        }
    }
}
