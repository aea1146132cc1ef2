/*
 * Maps the camera's filter and effect icons and its snow images to drawable resource ids, so other
 * code refers to them through these constants rather than R directly. Each snow style is a
 * numbered set of images. Styles 1 to 3 have three images each.
 */
package com.brarara.albumsdk;

import com.brarara.boyaacamera.R;

public class DrawableIds {
	public static final int filterIcon = R.drawable.gycamera_filter_icon;
	public static final int effectIcon = R.drawable.gycamera_effect_icon;
	public static final int filterItemIcon = R.drawable.gycamera_filter_item_icon;
	public static final int snowStyle1Image1 = R.drawable.gycamera_snow_1_1;
	public static final int snowStyle1Image2 = R.drawable.gycamera_snow_1_2;
	public static final int snowStyle1Image3 = R.drawable.gycamera_snow_1_3;
	public static final int snowStyle2Image1 = R.drawable.gycamera_snow_2_1;
	public static final int snowStyle2Image2 = R.drawable.gycamera_snow_2_2;
	public static final int snowStyle2Image3 = R.drawable.gycamera_snow_2_3;
	public static final int snowStyle3Image1 = R.drawable.gycamera_snow_3_1;
	public static final int snowStyle3Image2 = R.drawable.gycamera_snow_3_2;
	public static final int snowStyle3Image3 = R.drawable.gycamera_snow_3_3;
	/**
	 * Styles 4 to 6 have two images each, one fewer than the earlier styles, so code that walks a
	 * style's images must not assume a third.
	 */
	public static final int snowStyle4Image1 = R.drawable.gycamera_snow_4_1;
	public static final int snowStyle4Image2 = R.drawable.gycamera_snow_4_2;
	public static final int snowStyle5Image1 = R.drawable.gycamera_snow_5_1;
	public static final int snowStyle5Image2 = R.drawable.gycamera_snow_5_2;
	public static final int snowStyle6Image1 = R.drawable.gycamera_snow_6_1;
	public static final int snowStyle6Image2 = R.drawable.gycamera_snow_6_2;
}
