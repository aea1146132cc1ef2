package com.brarara.makeup.gallery3d.makeup;

import android.widget.ImageView;

/**
 * The tag of a grid cell: the cell's item image.
 */
public class GridItemHolder {
	private final ImageView view;

	public GridItemHolder(ImageView view) {
		this.view = view;
	}

	public ImageView getView() {
		return view;
	}
}
