package com.brarara.makeup.gallery3d.util;

import android.os.SystemClock;

/**
 * Tells repeated taps apart: a tap within the given time of the last one counts as a fast click.
 */
public class ClickThrottle {
	private static long lastClick;

	public static synchronized boolean isFastClick(long interval) {
		long now = SystemClock.elapsedRealtime();
		if (lastClick != 0 && now - lastClick < interval) {
			return true;
		}
		lastClick = now;
		return false;
	}

	public static boolean isRapidClick(long interval) {
		return isFastClick(interval);
	}
}
