/*
 * Keeps one Toast for the whole process so that a new hint cancels any hint still showing; show
 * goes through dismiss before making the next one.
 */
package com.brarara.albumsdk.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one short hint at a time over the screen.
 */
public class HintManager {
	private static final HintManager instance = new HintManager();
	private Toast toast;

	public static HintManager getInstance() {
		return instance;
	}

	public void show(int hint, int duration, Context context) {
		dismiss();
		// Durations over 2000 ms use the long toast and anything else the short one; for example,
		// 3000 gives LENGTH_LONG.
		toast = Toast.makeText(context, hint, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		toast.show();
	}

	public void dismiss() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}
}
