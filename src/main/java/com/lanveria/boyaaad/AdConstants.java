package com.lanveria.boyaaad;

import com.brarara.boyaacamera.R;

/**
 * The ad SDK's drawables: the image placeholder and the float view and edge icon backgrounds.
 */
public class AdConstants {
	public static final int PLACEHOLDER = R.drawable.lanveria_ad_placeholder;
	public static final int adImageDefault = R.drawable.lanveria_ad_placeholder;
	public static final int floatBgNormal = R.drawable.lanveria_float_bg_normal;
	public static final int floatBgPressed = R.drawable.lanveria_float_bg_pressed;
	public static final int floatIconLeftBg = R.drawable.lanveria_float_icon_left;
	public static final int floatIconRightBg = R.drawable.lanveria_float_icon_right;
}
