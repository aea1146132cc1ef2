/*
 * Handles an ad-list response. It parses the list through the manager's image loader and re-runs
 * updateStatus with the current status, so the per-kind statuses reflect the newly loaded items.
 * It then preloads the current popup ad's image in the variant matching the screen density. An
 * error response only re-runs updateStatus.
 */
package com.lanveria.boyaaad.exposure;

import com.lanveria.boyaaad.device.AdJsonParser;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.model.BinaryData;

class ConfigCallback implements ResponseListener<BinaryData> {

	final AdManager manager;

	ConfigCallback(AdManager m) {
		this.manager = m;
	}

	@Override
	public void onSuccess(BinaryData resp) {
		AdJsonParser.parseAdList(new String(resp.bytes), manager.displayer);

		manager.updateStatus(manager.status);

		if (manager.currentAd != null) {
			String url = null;

			float density = ScreenInfo.density;

			// The same density buckets as AdListAdapter: below 1.0 uses ldpi, 1.0 up to 1.4 uses
			// mdpi, and 1.4 or more uses hdpi.
			if (density >= 1.0f && density < 1.4f) {
				url = manager.currentAd.getImageMdpi();

			} else if (density >= 1.4f) {
				url = manager.currentAd.getImageHdpi();
			} else {
				url = manager.currentAd.getImageLdpi();
			}

			manager.displayer.loadBitmap(url, 0, true);
		}
	}

	@Override
	public void onError(BinaryData resp) {
		manager.updateStatus(manager.status);
	}
}
