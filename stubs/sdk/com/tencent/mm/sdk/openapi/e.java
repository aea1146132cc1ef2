// Stand-in for the WeChat SDK's (obfuscated) API object, an outside share service that is not
// rebuilt: a() is the share API level of the WeChat app on the device (its version code, 0 when it
// is missing); a(Bundle) hands a share request to that app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class e {
	private static final String WECHAT = "com.tencent.mm";
	private final Context context;

	public e(Context context) {
		this.context = context;
	}

	public int a() {
		try {
			return context.getPackageManager().getPackageInfo(WECHAT, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public boolean a(Bundle request) {
		context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(WECHAT).putExtras(request)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return true;
	}
}
