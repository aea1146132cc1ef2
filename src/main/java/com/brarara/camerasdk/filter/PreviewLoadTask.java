/*
 * Background loader for the filter strip. With shouldShow false the background step does nothing,
 * and only the item buttons are built afterwards. With true it shows the waiting dialog and takes
 * the activity's pending bitmap as source. It then makes a square thumbnail and renders one
 * filtered copy per non-original item for use as item icons. In both cases it ends by hiding the
 * dialog.
 */
package com.brarara.camerasdk.filter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brarara.library.filter.FilterEngine;

class PreviewLoadTask extends AsyncTask {
    final FilterPanel panel;
    boolean shouldShow = false;

    public PreviewLoadTask(FilterPanel panel, boolean shouldShow) {
        super();
        this.panel = panel;
        this.shouldShow = shouldShow;
    }

    protected Boolean loadPreviewBitmaps(Void... args) {
        try {
            if(shouldShow) {
                panel.sourceBitmap = panel.activity.getPendingBitmap();
                panel.filteredBitmap = panel.sourceBitmap;
                // Posted to the UI thread, so the plain source shows while the thumbnails render.
                panel.refreshPreview();
                int i, size;
                panel.thumbSize = panel.iconBitmap.getWidth();
                panel.thumbnailBitmap = FilterPanel.cropSquare(panel.sourceBitmap, panel.thumbSize);

                if(panel.thumbnailBitmap == null) {
                    // cropSquare gives null on failure; stretching is the fallback, and a second
                    // null aborts the load.
                    panel.thumbnailBitmap = FilterPanel.scaleBitmap(panel.sourceBitmap, panel.thumbSize);
                    if(panel.thumbnailBitmap == null) {
                        return Boolean.valueOf(false);
                    }
                }

                size = panel.filterIds.length;
                panel.filterBitmaps = new Bitmap[size]; //缓存图片
                // Slot 0 holds the unfiltered thumbnail for the original item.
                panel.filterBitmaps[0] = panel.thumbnailBitmap;

                // Fills slots 1 to size-1; loop index i maps to levels 0, 1, 2, 5, 7 and 9,
                // matching the tags setupItems gives items 1 to 6. Example: i = 3 renders level 5
                // into slot 4.
                for(i = 0; i < size - 1; i++) {
                    if(i < 10) {
                        int level = -1;
                        if(i == 0) {
                            level = 0;
                        } else if(i == 1) {
                            level = 1;
                        } else if(i == 2) {
                            level = 2;
                        } else if(i == 3) {
                            level = 5;
                        } else if(i == 4) {
                            level = 7;
                        } else if(i == 5) {
                            level = 9;
                        } else {
                            level = 0;
                        }
                        // Each level gets its own copy of the thumbnail as input.
                        Bitmap bitmap = panel.thumbnailBitmap.copy(panel.thumbnailBitmap.getConfig(), false);
                        //获取滤镜库
                        panel.filterBitmaps[i + 1] = FilterEngine.apply(bitmap, level, 0);
                    }
                }
            }
        } catch(Exception e) {
            // Any failure, such as a null pending bitmap reaching scaleBitmap, makes the result
            // false, so no icons are set.
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    @Override
    protected Object doInBackground(Object... args) {
        return loadPreviewBitmaps((Void[])args);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onLoadDone((Boolean)obj);
    }

    protected void onLoadDone(Boolean result) {
        super.onPostExecute(result);
        // A false result leaves the items as they are, but postHideLoading is still called.
        if(result.booleanValue())
            panel.setupItems(shouldShow);
        panel.activity.postHideLoading();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(shouldShow)
            panel.activity.showLoading();
    }
}
