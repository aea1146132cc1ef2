package com.lanvetro.market.data;

import android.content.Context;

import com.lanvetro.market.widget.ImageLoader;

/**
 * The list "type": the categories of 1 software, 2 games, 3 resources.
 */
public class ListDataSource extends ImageLoader {

	public ListDataSource(Context context, int kind) {
		super(context, "type", kind);
	}
}
