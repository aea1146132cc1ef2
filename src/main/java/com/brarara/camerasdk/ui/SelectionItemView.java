/*
 * Builds a row view by inflating one layout of three icons and a label into itself, then exposes
 * setters for those children. setItemSelected shows or hides the second and third icons together
 * and copies the state onto the label's selected flag.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarara.albumsdk.LayoutIds;
import com.brarara.albumsdk.ViewIds;

public class SelectionItemView extends RelativeLayout {

	private ImageView iconView;
	private ImageView secondIconView;
	private ImageView thirdIconView;
	private TextView label;

	public SelectionItemView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// With attachToRoot false, the inflated root is returned rather than this view, so the
		// lookups below search that root and addView then attaches it as the only child.
		View view = LayoutInflater.from(getContext()).inflate(LayoutIds.selectionItem, this,
				false);
		iconView = (ImageView) view.findViewById(ViewIds.selectionItemIcon);
		secondIconView = (ImageView) view.findViewById(ViewIds.selectionItemSecondIcon);
		thirdIconView = (ImageView) view.findViewById(ViewIds.selectionItemThirdIcon);
		label = (TextView) view.findViewById(ViewIds.selectionItemLabel);
		addView(view);
	}

	/**
	 * Each setter checks for null because findViewById yields null when the layout lacks that id;
	 * the call then does nothing.
	 */
	public void setLabelText(int id) {
		if (label != null) {
			label.setText(id);
		}
	}

	public void setIconBitmap(Bitmap bitmap) {
		if (iconView != null) {
			iconView.setImageBitmap(bitmap);
		}
	}
	public void setItemSelected(boolean sel){
		if(sel){
			if (secondIconView != null) {
				secondIconView.setVisibility(View.VISIBLE);
			}
			if (thirdIconView != null) {
				thirdIconView.setVisibility(View.VISIBLE);
			}
		}else{
			if (secondIconView != null) {
				// INVISIBLE rather than GONE keeps the icons' space, so the row does not shift
				// when the selection changes.
				secondIconView.setVisibility(View.INVISIBLE);
			}
			if (thirdIconView != null) {
				thirdIconView.setVisibility(View.INVISIBLE);
			}
		}
		if (label != null) {
			label.setSelected(sel);
		}
	}
	public void setSecondIconBitmap(Bitmap bitmap) {
		if (secondIconView != null) {
			secondIconView.setImageBitmap(bitmap);
		}
	}
}
