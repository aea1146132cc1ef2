/*
 * Handles the reply to a list-dialog exposure report; a failed report stores the current list
 * items as exposure events, which AdInitCallback resends on a later config load.
 */
package com.lanveria.boyaaad.exposure;

import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.model.BinaryData;
import com.lanveria.boyaaad.service.FloatWindowService;

class ExposureRetryCallback implements ResponseListener<BinaryData> {

	final AdDialogManager parent;

	ExposureRetryCallback(AdDialogManager parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(BinaryData resp) {
	}

	/**
	 * The timestamp is serverTime plus elapsedSeconds times 1000, e.g. 1,000,000 plus 30 gives
	 * 1,030,000.
	 */
	@Override
	public void onError(BinaryData resp) {
		// keep the exposure events to report them later
		AdManager.getInstance().saveEvents(
				AdManager.getInstance().getListItems(),
				"exposure",
				FloatWindowService.serverTime
						+ FloatWindowService.elapsedSeconds * 1000L);
	}
}
