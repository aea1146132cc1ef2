/*
 * Applies one filter level to the full-size source off the UI thread. onPreExecute shows the
 * waiting dialog, the background step filters a copy of the source, and onFilterDone stores and
 * displays the output, hides the dialog and clears the panel's filtering flag.
 */
package com.brarara.camerasdk.filter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brarara.library.filter.FilterEngine;

class FilterProcessTask extends AsyncTask {
    final FilterPanel panel;

    FilterProcessTask(FilterPanel panel) {
        super();
        this.panel = panel;
    }

    protected Bitmap processImage(String... args) {
        try {
            Bitmap result = null;

            if (panel.sourceBitmap == null || panel.sourceBitmap.isRecycled()) {
                // Falls back to the activity's preview bitmap when the panel has no usable source.
                panel.sourceBitmap = panel.activity.getPreviewBitmap();
            }

            if (panel.sourceBitmap == null || panel.sourceBitmap.isRecycled()) {
                return result;
            }

            int filterLevel = Integer.parseInt(args[0]);
            // Levels above 10 skip filtering and return whatever filteredBitmap already held.
            if (filterLevel <= 10) {
                // Filters a copy, so sourceBitmap stays intact for the original item and for later
                // levels.
                Bitmap bitmap = panel.sourceBitmap.copy(panel.sourceBitmap.getConfig(), false);
                //获取滤镜库
                panel.filteredBitmap = FilterEngine.apply(bitmap, filterLevel, 0);
            }

            return panel.filteredBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object... args) {
        return processImage((String[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onFilterDone((Bitmap)obj);
    }

    protected void onFilterDone(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if(bitmap != null && !bitmap.isRecycled()) {
            panel.filteredBitmap = bitmap;
            panel.activity.setLastBitmap(panel.filteredBitmap);
            panel.activity.showSnapshot(bitmap);
        }
        panel.activity.postHideLoading();
        panel.filtering = false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            panel.activity.showLoading();
        } catch(Exception e) {
        }
    }
}
