/*
 * Reports whether external storage is mounted, through hasSdCard and four wrappers that all return
 * its result. It also reads the screen's pixel size from the context's display metrics.
 */
package com.lanvetro.market.util;

import android.content.Context;
import android.os.Environment;

/**
 * External storage and screen checks.
 */
public class DeviceUtil {

	public static boolean hasSdCard() {
		// Storage mounted read-only reports a different state, so it counts as unavailable here.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		return hasSdCard();
	}

	public static boolean isExternalStorageAvailable() {
		return hasSdCard();
	}

	public static boolean isStorageAvailable() {
		return hasSdCard();
	}

	public static boolean hasExternalStorage(Context context) {
		return hasSdCard();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
