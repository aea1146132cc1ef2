/*
 * Holds the layout resource id of one selection item.
 */
package com.brarara.albumsdk;

import com.brarara.boyaacamera.R;

public class LayoutIds {
	public static final int selectionItem = R.layout.gycamera_selection_item;
}
