package com.lanvetro.market;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Asks the market server for an app's download address: the handler gets what 2 with the address,
 * or what 3 when there is none.
 */
class DownloadThread extends Thread {
	private final Context context;
	private final int softId;
	private final Handler handler;

	DownloadThread(ActivitySoftwareInfo activity) {
		this(activity, activity.softId, activity.handler);
	}

	DownloadThread(Context context, int softId, Handler handler) {
		this.context = context;
		this.softId = softId;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message msg = SystemHelper.call(context, "download", SystemHelper.params("softId", softId));
		if (msg.what == 1) {
			msg.what = 2;
			msg.obj = ((JSONObject) msg.obj).optString("url");
		} else {
			msg.what = 3;
		}
		handler.sendMessage(msg);
	}
}
