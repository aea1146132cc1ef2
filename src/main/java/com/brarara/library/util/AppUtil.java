package com.brarara.library.util;

import android.content.Context;

/**
 * Small app-wide helpers.
 */
public class AppUtil {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
