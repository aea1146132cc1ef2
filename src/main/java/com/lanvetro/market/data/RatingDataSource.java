package com.lanvetro.market.data;

import android.content.Context;

import com.lanvetro.market.widget.ImageLoader;

/**
 * The list "rating": apps ranked 1 by rating count, 2 by average rating, 3 by time.
 */
public class RatingDataSource extends ImageLoader {

	public RatingDataSource(Context context, int kind) {
		super(context, "rating", kind);
	}
}
