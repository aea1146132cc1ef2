package com.brarara.makeup.gallery3d.makeup;

import android.widget.ImageView;

/**
 * The views of a detail grid item, kept in the item's tag.
 */
class SourceViewHolder {
	ImageView preview;
	ImageView downloadIcon;
	SourceProgressView progressView;
}
