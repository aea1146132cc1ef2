package com.brarara.makeup.gallery3d.makeup.ui;

/**
 * Told what happens on the photo view: point drags in position mode (tips, positions), taps and
 * moves otherwise. Every method does nothing unless overridden; a tap reaches addSpotAt and a move
 * onSpotChanged unless onPointSelected / onPointMoved are overridden.
 */
public interface AdjustPanelListener {
	public default void onTipsChanged(int degree, int tipsType) {
	}

	public default void onBoundsChanged(int bottom, int top) {
	}

	public default void onPositionChanged() {
	}

	public default void onPointSelected(int x, int y) {
		addSpotAt(x, y);
	}

	public default void addSpotAt(int x, int y) {
	}

	public default void onPointMoved(int x, int y) {
		onSpotChanged(x, y);
	}

	public default void onSpotChanged(int x, int y) {
	}

	public default void onTouchFinished() {
	}
}
