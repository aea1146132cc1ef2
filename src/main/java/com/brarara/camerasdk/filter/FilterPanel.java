/*
 * Builds and drives the filter strip of the camera screen. Construction initializes at once, and
 * the PreviewLoadTask started there only builds the item buttons. loadFilters(true) later renders
 * a filtered thumbnail per item in the background and sets them as icons. Taps go through
 * FilterClickListener to FilterProcessTask for full-size results, and the shared filtering flag
 * blocks new taps while one runs.
 */
package com.brarara.camerasdk.filter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarara.albumsdk.DrawableIds;
import com.brarara.albumsdk.StringIds;
import com.brarara.albumsdk.ViewIds;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.ui.SelectionItemView;

public class FilterPanel extends BaseFilterPanel {
    /**
     * Square copy of the source at thumbSize, and the input for every item preview.
     */
    Bitmap thumbnailBitmap;
    /**
     * Item icons in filterIds order; index 0 is the unfiltered thumbnail.
     */
    Bitmap[] filterBitmaps;
    private Bitmap[] spareBitmaps;
    Bitmap iconBitmap;
    int thumbSize;
    private LinearLayout itemContainer;
    View container;
    /**
     * True while a FilterProcessTask runs; it is cleared by onFilterDone or by hide.
     */
    boolean filtering;
    private Bitmap tempBitmap;

    private Handler handler;
    private View.OnClickListener clickListener;

    public FilterPanel(CameraActivity activity) {
        super(activity);
        filtering = false;
        handler = new FilterPanelHandler(this);
        clickListener = new FilterClickListener(this);
        this.activity = activity;
        // Initializing here means a later show finds initialized true and skips it.
        if (!initialized) {
            initialize();
            initialized = true;
        }
    }

    // Scales the short side down to size and crops the centre square; returns the source if it is not larger than size.
    public static Bitmap cropSquare(Bitmap srcBitmap, int size) {
        if (srcBitmap == null || size <= 0) return null;
        Bitmap bitmap = srcBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // If either side is already at or under size, the source itself is returned unscaled and
        // may not be square.
        if (width <= size || height <= size) return bitmap;

        // Example: a 400x300 source with size 100 gives 400*100/300 = 133, so it is scaled to
        // 133x100 and then cropped at x offset (133-100)/2 = 16.
        int upscaledSize = (Math.max(width, height) * size) / Math.min(width, height);
        if (width > height) {
            width = upscaledSize;
            height = size;
        } else {
            width = size;
            height = upscaledSize;
        }

        try {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        width = (bitmap.getWidth() - size) / 2;
        height = (bitmap.getHeight() - size) / 2;
        try {
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, width, height, size, size);
            bitmap.recycle();
            bitmap = newBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Selects only the child whose tag equals effectTag and clears the rest, so a tag with no
     * match clears all. It returns early before the items exist or for a null tag, and any
     * exception is logged and swallowed.
     */
    void selectFilter(String effectTag) {
        try {
            if (null == itemContainer || null == effectTag) {
                return;
            }
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                SelectionItemView item = (SelectionItemView) itemContainer.getChildAt(i);
                String tag = (String) item.getTag();
                if (effectTag.equals(tag)) {
                    item.setItemSelected(true);
                } else {
                    item.setItemSelected(false);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stretches src to a targetSize square, ignoring aspect ratio; it is the fallback when
     * cropSquare returns null. Example: 200x100 to 50 scales by 0.25 and 0.5.
     */
    static Bitmap scaleBitmap(Bitmap src, int targetSize) {
        Matrix matrix = new Matrix();
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        float scaleX = (targetSize * 1f) / srcWidth;
        float scaleY = (targetSize * 1f) / srcHeight;

        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
    }

    /**
     * With false it rebuilds one item per filterIds entry, tags each item with a filter level and
     * selects the first. With true it only sets rendered thumbnails on the existing children, so
     * the false pass must have run first.
     */
    final void setupItems(boolean shouldShowFiltered) {
        if (!shouldShowFiltered) {
            int i, level = -1;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //Filter buttons
            itemContainer.removeAllViews();

            for (i = 0; i < filterIds.length; i++) {
                SelectionItemView item = new SelectionItemView(activity);
                item.setSecondIconBitmap(iconBitmap);
                // Index 0 (original) gets level -1, which FilterClickListener treats as
                // unfiltered, and indexes 1 to 6 get levels 0, 1, 2, 5, 7 and 9, the same order
                // PreviewLoadTask renders.
                if (i == 0) {
                    level = -1;
                } else if (i == 1) {
                    level = 0;
                } else if (i == 2) {
                    level = 1;
                } else if (i == 3) {
                    level = 2;
                } else if (i == 4) {
                    level = 5;
                } else if (i == 5) {
                    level = 7;
                } else if (i == 6) {
                    level = 9;
                } else {
                    level = -1;
                }
                item.setTag("" + level);
                item.setLabelText(filterIds[i]);
                if (i == 0) {
                    item.setItemSelected(true);
                } else {
                    item.setItemSelected(false);
                }
                item.setOnClickListener(clickListener);
                itemContainer.addView(item, params);
            }
        } else {
            for (int i = 0; i < filterBitmaps.length; i++) {
                ((SelectionItemView) itemContainer.getChildAt(i)).setIconBitmap(filterBitmaps[i]);
            }
        }
    }

    /**
     * Posts PreviewUpdater to the UI thread, so it may be called from PreviewLoadTask's background
     * step.
     */
    final void refreshPreview() {
        activity.runOnUiThread(new PreviewUpdater(this));
    }

    /**
     * Posts PreviewShowTask, which shows the source and reveals the panel without touching the
     * camera controls.
     */
    private void showOriginal() {
        activity.runOnUiThread(new PreviewShowTask(this));
    }

    private void selectNone() {
        selectFilter("-1");
    }

    @Override
    public void hide() {
        // Clearing filtering lets the next tap through even if a task is still running.
        filtering = false;
        super.hide();
        container.setVisibility(View.GONE);
        activity.setSnapshotVisible(false);
    }

    public void setVisible(boolean visible) {
        if (container != null) {
            if (visible) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Labels for the items. The array's length sets the item count and the thumbnail array size,
     * and its order must match the level tables in setupItems and PreviewLoadTask.
     */
    int[] filterIds = new int[]{StringIds.filterOriginal, StringIds.filterLevel0, StringIds.filterLevel1,
            StringIds.filterLevel2, StringIds.filterLevel5, StringIds.filterLevel7, StringIds.filterLevel9};

    @Override
    protected void initialize() {
        // Called only while initialized is still false, so the waiting dialog is asked for once.
        if (!initialized) {
            activity.postShowLoading();
        }
        // The icon's width later becomes thumbSize, so thumbnails match the icon.
        iconBitmap = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.filterItemIcon);
        container = activity.findViewById(ViewIds.filterPanel);
        itemContainer = (LinearLayout) activity.findViewById(ViewIds.filterItemContainer);
        // With shouldShow false nothing is loaded in the background; on completion setupItems
        // builds the buttons and the waiting dialog is hidden.
        new PreviewLoadTask(this, false).execute(new Void[0]);
    }

    public void loadFilters(boolean shouldShow) {
        // Calls the base show directly, skipping refreshPreview; the preview is updated by the
        // load task or by showOriginal.
        super.show();
        if (shouldShow) {
            selectNone();
            // Selects the original item, then loads the pending bitmap, renders thumbnails and
            // fills the item icons.
            new PreviewLoadTask(this, true).execute(new Void[0]);
        } else {
            showOriginal();
        }
    }

    @Override
    public void show() {
        super.show();
        refreshPreview();
    }

    /**
     * Recycles cached bitmaps, checking each for null and recycled state first; errors are logged
     * and swallowed.
     */
    public void release() {
        try {
            if (null != thumbnailBitmap && !thumbnailBitmap.isRecycled()) {
                thumbnailBitmap.recycle();
                thumbnailBitmap = null;
            }
            if (null != iconBitmap && !iconBitmap.isRecycled()) {
                iconBitmap.recycle();
                iconBitmap = null;
            }
            if (null != filterBitmaps && filterBitmaps.length > 0) {
                for (Bitmap bitmap : filterBitmaps) {
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                filterBitmaps = null;
            }

            if (null != spareBitmaps && spareBitmaps.length > 0) {
                for (Bitmap bitmap : spareBitmaps) {
                    if (null != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

            }
            if (null != tempBitmap && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
    }
}
