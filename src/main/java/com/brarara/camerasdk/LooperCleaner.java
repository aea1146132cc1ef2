package com.brarara.camerasdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Drops what was posted to a looper through this cleaner.
 */
class LooperCleaner extends Handler {
	private static LooperCleaner instance;

	private LooperCleaner(Looper looper) {
		super(looper);
	}

	static synchronized LooperCleaner getInstance(Looper looper) {
		if (instance == null || instance.getLooper() != looper) {
			instance = new LooperCleaner(looper);
		}
		return instance;
	}

	void clear() {
		removeCallbacksAndMessages(null);
	}
}
