/*
 * Handles the reply to the first-launch report; only a reply that AdJsonParser accepts as valid
 * sets "is_first" to false, so AdManager.reportFirstLaunch will not send the report again.
 */
package com.lanveria.boyaaad.exposure;

import android.content.Context;

import com.lanveria.boyaaad.device.AdJsonParser;
import com.lanveria.boyaaad.device.PrefStore;
import com.lanveria.boyaaad.http.ResponseListener;
import com.lanveria.boyaaad.model.BinaryData;

class FirstRunCallback implements ResponseListener<BinaryData> {
	
	final AdManager manager;
	private final Context context;
	
	FirstRunCallback(AdManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
	
	@Override
	public void onSuccess(BinaryData resp) {
		boolean success = AdJsonParser.isValid(new String(resp.bytes));
		if (success) {
			PrefStore.putBoolean(context, false, "is_first");
		}
	}
	
	/**
	 * An error leaves the flag set, so the report is sent again on a later launch.
	 */
	@Override
	public void onError(BinaryData resp) {
		
	}
}
