package com.lanvetro.market.data;

import android.content.Context;

import com.lanvetro.market.widget.ImageLoader;

/**
 * The list "typeinfo": the apps of one category.
 */
public class TypeInfoDataSource extends ImageLoader {

	public TypeInfoDataSource(Context context, int typeId) {
		super(context, "typeinfo", typeId);
	}
}
