/*
 * Handles the Play Store install-referrer broadcast. It URL-decodes the referrer extra, keeping
 * the raw value if decoding throws, and hands it to PrefStore with the name "referrer".
 */
package com.lanveria.boyaaad.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanveria.boyaaad.device.PrefStore;

import java.net.URLDecoder;

public class GooglePlayIntsallReceiver extends BroadcastReceiver {

	String referrer = "";

	@Override
	public final void onReceive(Context context, Intent intent) {

		if(intent.getAction().equals("com.android.vending.INSTALL_REFERRER")){
			referrer = intent.getExtras().getString("referrer");

			try {
				referrer = URLDecoder.decode(referrer);
			} catch (Exception exce) {
				exce.printStackTrace();
			}

			// Writes the decoded value, or the raw extra when decoding failed.
			PrefStore.putString(context, referrer, "referrer");
		}
	}
}
