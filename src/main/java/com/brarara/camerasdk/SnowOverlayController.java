/*
 * Shows, hides and animates a snow overlay, where the overlay and the snow view are the same view.
 * show applies the stored intensity, which either hides the flakes or sets them up and starts the
 * handler's redraw loop. The loop ends by itself once the view is not shown, and cancelRefresh
 * stops it at once.
 */
package com.brarara.camerasdk;

import android.view.View;

import com.brarara.camerasdk.ui.SnowView;

public class SnowOverlayController {
	private SnowAnimationHandler handler;
	SnowView snowView;
	private View overlayView;
	private int intensity;

	/** The snow view is also the overlay; intensity is its flake style (1..6), 0 shows no snow. */
	public SnowOverlayController(SnowView snowView, int intensity) {
		this.snowView = snowView;
		this.overlayView = snowView;
		this.intensity = intensity;
		// The handler binds to the looper of the thread that builds this object, so construct it
		// on a thread that has one, such as the UI thread.
		this.handler = new SnowAnimationHandler();
		this.handler.controller = this;
	}

	private void applyIntensity(int intens) {
		if (snowView == null) {
			return;
		}

		// Zero makes the view invisible but keeps its space, unlike hide, which sets it to GONE.
		if (intens == 0) {
			snowView.setVisibility(View.INVISIBLE);
		} else {
			snowView.setSize(snowView.getHeight(), snowView.getWidth());
			snowView.setStyle(intens);
			snowView.selectFlakes(intens);
			snowView.setVisibility(View.VISIBLE);
			scheduleRefresh();
		}
	}

	public void show() {
		if (overlayView != null) {
			overlayView.setVisibility(View.VISIBLE);
		}

		applyIntensity(intensity);
	}

	public void setShown(boolean visible) {
		if (snowView != null) {
			if (visible) {
				snowView.setVisibility(View.VISIBLE);
			} else {
				snowView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void hide() {
		if (overlayView != null) {
			overlayView.setVisibility(View.GONE);
		}
	}

	public boolean isSnowing() {
		return snowView != null && snowView.isShown() && intensity > 0;
	}

	public View getSnowView() {
		return snowView;
	}

	public void cancelRefresh() {
		// Removes every pending frame, so redraws stop until scheduleRefresh is called again.
		handler.removeCallbacksAndMessages(null);
	}

	public void scheduleRefresh() {
		handler.scheduleFrame(150L);
	}

	public void reset() {
		if (snowView != null) {
			// Only the flakes are recycled; visibility and any pending frame stay as they are.
			snowView.recycleFlakes();
		}
	}
}
