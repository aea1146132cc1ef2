/*
 * Base for a filter panel tied to a CameraActivity, holding the source and filtered bitmaps and
 * visibility flags. show runs the subclass's initialize lazily, once, before marking the panel
 * shown.
 */
package com.brarara.camerasdk.filter;

import android.graphics.Bitmap;
import android.view.View;

import com.brarara.camerasdk.CameraActivity;

public abstract class BaseFilterPanel implements View.OnClickListener {
    public CameraActivity activity;
    protected Bitmap sourceBitmap;
    protected Bitmap filteredBitmap;
    public boolean filterApplied = false;
    /**
     * Guards initialize so that repeated show calls do not redo it.
     */
    protected boolean initialized = false;
    public boolean shown;

    public BaseFilterPanel(CameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    protected abstract void initialize();

    public void show() {
        if (!initialized) {
            initialize();
            initialized = true;
        }
        shown = true;
    }

    public void hide() {
        shown = false;
    }
}
