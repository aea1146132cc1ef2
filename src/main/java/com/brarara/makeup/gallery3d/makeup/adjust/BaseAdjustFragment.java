package com.brarara.makeup.gallery3d.makeup.adjust;

import android.graphics.Bitmap;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.engine.MakeupTouchListener;
import com.brarara.makeup.gallery3d.makeup.task.BitmapListener;
import com.brarara.makeup.gallery3d.makeup.task.ColorCodec;

/**
 * Base of the editor's face fragments: renders an effect over the levels they edit (those of the
 * editor's module) and hands the picture to onImageApplied, which makes it the photo's result.
 */
public abstract class BaseAdjustFragment implements BitmapListener, MakeupTouchListener {
	protected AdjustHost host;
	public int[] params;

	public BaseAdjustFragment(MakeUpActivity activity) {
		host = new AdjustHost(activity, this);
		params = activity.getCurrentModule().getLevels();
	}

	/** Renders params with the effect named by the last part of path on bitmap (the host's by default). */
	public void applyEffect(String path, boolean permanent, BaseAdjustFragment listener, Bitmap bitmap) {
		host.getEngine().busy = true;
		new ColorCodec(host.activity, path, params, host.activity.getPositionParams(), listener, permanent)
				.execute(bitmap != null ? bitmap : host.getDefaultBitmap(), null);
	}

	public void applyAdjust(String path, boolean permanent) {
		applyEffect(path, permanent, this, null);
	}

	public void loadEffect(String path) {
		applyAdjust(path, true);
	}

	public boolean onBackPressed() {
		return false;
	}

	public void hideSpotPanel() {
		host.getEngine().setSpot(false, 0);
	}

	public void onImageApplied(Bitmap effect, int[] params) {
		host.getEngine().busy = false;
		this.params = params;
		host.activity.setResultBitmap(effect);
		host.applyBitmap(effect);
		host.activity.getCurrentModule().setLevels(params);
		host.activity.onProcessFinished();
	}

	@Override
	public void onPreviewReady(Bitmap image, int[] params) {
		onImageApplied(image, params);
	}

	@Override
	public void onResultReady(Bitmap image, int[] params) {
		onImageApplied(image, params);
	}

	public abstract void setSourceBitmap(Bitmap bitmap, int orientation);

	public abstract void resetAllAdjusts();

	public abstract void onSpotPanelClosed();
}
