package com.lanveria.boyaaad;

import com.brarara.boyaacamera.R;

/**
 * The ad SDK's layouts: a grid cell, the popup ad view, the float view and the edge icon.
 */
public class AdLayoutIds {
	public static final int AD_ITEM = R.layout.lanveria_ad_item;
	public static final int adView = R.layout.lanveria_ad_view;
	public static final int floatIcon = R.layout.lanveria_float_icon;
	public static final int floatView = R.layout.lanveria_float_view;
}
