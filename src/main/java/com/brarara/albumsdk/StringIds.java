/*
 * Maps filter names to string resource ids.
 */
package com.brarara.albumsdk;

import com.brarara.boyaacamera.R;

/**
 * Labels of the filter items: the original and filter levels 0, 1, 2, 5, 7 and 9.
 */
public class StringIds {
	public static final int filterOriginal = R.string.gycamera_filter_original;
	/**
	 * Level numbers don't follow label order: level 0 reads warm, 5 sepia and 9 fade. Levels 3, 4,
	 * 6 and 8 have no label here.
	 */
	public static final int filterLevel0 = R.string.gycamera_filter_warm;
	public static final int filterLevel1 = R.string.gycamera_filter_cool;
	public static final int filterLevel2 = R.string.gycamera_filter_mono;
	public static final int filterLevel5 = R.string.gycamera_filter_sepia;
	public static final int filterLevel7 = R.string.gycamera_filter_vivid;
	public static final int filterLevel9 = R.string.gycamera_filter_fade;
}
