/*
 * Converts dp to pixels with the display density, and reads the version name through
 * WelcomeLoadTask.
 */
package com.brarara.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brarara.makeup.beautymakeup.WelcomeLoadTask;

/**
 * Small app-wide helpers.
 */
public class AppUtil {

	public static int dpToPx(Context context, int dp) {
		// The result is rounded to the nearest pixel: density 1.5 and 64 dp give 96 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int dip2int(Context context, int dp) {
		return dpToPx(context, dp);
	}

	/** The app's version name, "" when it can't be read. */
	public static String getVersionName(Context context) {
		try {
			return WelcomeLoadTask.getVersionName(context);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
