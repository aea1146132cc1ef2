package com.brarara.makeup.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.brarara.library.util.AppUtil;
import com.brarara.makeup.gallery3d.makeup.helper.BitmapUtils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Looks up resources by name, for code that names them at run time.
 */
public class ResourceHelper {

	public static int getResId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(Context context, String name, String type) {
		return getResId(context, name, type);
	}

	public static int getResourceId(Context context, String name, String type) {
		return getResId(context, name, type);
	}

	public static int getIdentifier(Context context, String name, String type) {
		return getResId(context, name, type);
	}

	public static int getViewId(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getIdRes(Context context, String name) {
		return getResId(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getResId(context, name, "layout");
	}

	public static int getStringRes(Context context, String name) {
		return getResId(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getResId(context, name, "drawable");
	}

	public static int getRawId(Context context, String name) {
		return getResId(context, name, "raw");
	}

	public static boolean isPhoneContactEnabled() {
		return true;
	}

	public static int dpToPx(Context context, int dp) {
		return AppUtil.dpToPx(context, dp);
	}

	public static int[] copyArray(int[] array) {
		return array == null ? null : array.clone();
	}

	public static Point getScreenSize(Activity activity) {
		return BitmapUtils.getScreenSize(activity);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height, int filter) {
		return Bitmap.createScaledBitmap(bitmap, width, height, filter != 0);
	}

	/** Back to the home screen, closing the screens above it. */
	public static void backToHome(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.brarara.makeup.beautymakeup.BeautySnapMainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
