package com.brarara.makeup.gallery3d.makeup.engine;

import com.brarara.makeup.gallery3d.makeup.ui.AdjustPanelListener;

/**
 * Told of the photo's spot points in spot mode: a move (down) and a tap (up), in picture pixels.
 */
public interface MakeupTouchListener extends AdjustPanelListener {
	public void onSpotPointDown(int x, int y);

	public void onSpotPointUp(int x, int y);

	@Override
	public default void onSpotChanged(int x, int y) {
		onSpotPointDown(x, y);
	}

	@Override
	public default void addSpotAt(int x, int y) {
		onSpotPointUp(x, y);
	}
}
