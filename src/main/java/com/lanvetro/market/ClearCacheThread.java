package com.lanvetro.market;

import com.lanvetro.market.util.PathConfig;

import java.io.File;

/**
 * Deletes the cached icons and the downloaded apps, then tells the setting screen's handler.
 */
class ClearCacheThread extends Thread {
	final ActivitySetting activity;

	ClearCacheThread(ActivitySetting activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (String folder : new String[] {"icon", "soft"}) {
			File[] files = new File(PathConfig.basePath + folder).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
		activity.cacheHandler.sendEmptyMessage(0);
	}
}
