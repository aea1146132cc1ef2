// Stand-in for the Tencent (QQ) SDK's (obfuscated) share API, an outside share service that is not
// rebuilt: a share hands its values to the QQ app and, the user confirming, completes; when QQ
// can't be started it reports an error.
package com.tencent.connect.c;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class a_2 {
	public a_2(Context context) {
	}

	/** Shares the values (imageLocalUrl, appName, req_type) to QQ; the listener hears on the main thread. */
	public void a(final Activity activity, final Bundle params, final IUiListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").putExtras(params));
					listener.onComplete(params);
				} catch (ActivityNotFoundException e) {
					listener.onError(new UiError(e.getMessage()));
				}
			}
		});
	}
}
