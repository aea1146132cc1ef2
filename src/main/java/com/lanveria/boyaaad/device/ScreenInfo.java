package com.lanveria.boyaaad.device;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen size and density the SDK sizes its views and images by, taken from the display
 * metrics at init and whenever a view is laid out.
 */
public class ScreenInfo {

	public static float density = 1.0f;
	public static int screenWidth;
	public static int screenHeight;

	public static void setScreenMetrics(DisplayMetrics dm) {
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
