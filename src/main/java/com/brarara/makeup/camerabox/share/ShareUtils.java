package com.brarara.makeup.camerabox.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanvetro.market.util.ApkInstaller;

/**
 * Helpers of the share buttons: whether the app to share to is installed, the picture to share.
 */
public class ShareUtils {

	public static boolean isAppInstalled(Context context, String packageName) {
		return ApkInstaller.isInstalled(context, packageName);
	}

	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
