/*
 * Looks up the four views of one list row once, so the row can be refilled without searching its
 * view tree again. Each view has two getters that return the same field.
 */
package com.lanvetro.market.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;

/**
 * The views of one mk_it_software row.
 */
public class ItemViewHolder {
	private final TextView nameView;
	private final TextView descView;
	private final ImageView ratingView;
	private final ImageView iconView;

	/**
	 * The row must hold all four ids; findViewById gives null for a missing one, so the failure
	 * shows only when that view is used.
	 */
	public ItemViewHolder(View row) {
		nameView = (TextView) row.findViewById(R.id.mk_it_name);
		descView = (TextView) row.findViewById(R.id.mk_it_desc);
		ratingView = (ImageView) row.findViewById(R.id.mk_it_rating);
		iconView = (ImageView) row.findViewById(R.id.mk_it_icon);
	}

	public TextView getNameView() {
		return nameView;
	}

	public TextView getDescView() {
		return descView;
	}

	public ImageView getRatingView() {
		return ratingView;
	}

	public ImageView getIconView() {
		return iconView;
	}

	/**
	 * titleView hands back the name view, the same object getNameView returns; there is no
	 * separate title view.
	 */
	public TextView titleView() {
		return nameView;
	}

	public TextView descView() {
		return descView;
	}

	public ImageView ratingView() {
		return ratingView;
	}

	public ImageView iconView() {
		return iconView;
	}
}
