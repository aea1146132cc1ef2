// Stand-in for the AppsFlyer SDK's (obfuscated) tracker, an outside install-attribution service:
// logs the app's start.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class b_2 {
	public static void a(Context context) {
		Log.i("AppsFlyer", "app start " + context.getPackageName());
	}
}
