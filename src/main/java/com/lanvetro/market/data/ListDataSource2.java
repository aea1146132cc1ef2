package com.lanvetro.market.data;

import android.content.Context;

import com.lanvetro.market.widget.ImageLoader;

/**
 * The list "news": 1 tops, 2 recommended, 3 hot apps.
 */
public class ListDataSource2 extends ImageLoader {

	public ListDataSource2(Context context, int kind) {
		super(context, "news", kind);
	}
}
