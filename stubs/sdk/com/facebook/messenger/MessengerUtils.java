// Stand-in for the Facebook Messenger SDK (an outside SDK): sends the picture to the Messenger app
// (com.facebook.orca) with ACTION_SEND for a result; without Messenger it opens Messenger's store page.
package com.facebook.messenger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class MessengerUtils {
	public static final String PACKAGE_NAME = "com.facebook.orca";

	public static void shareToMessenger(Activity activity, int requestCode, ShareToMessengerParams params) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(PACKAGE_NAME);
		intent.setType(params.mimeType);
		intent.putExtra(Intent.EXTRA_STREAM, params.uri);
		intent.putExtra("metadata", params.metaData);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE_NAME)));
		}
	}
}
