package com.brarara.makeup.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;

import com.brarara.library.util.AppUtil;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.gallery3d.makeup.LanveriaShareForFBActivity;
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

	/** Back to the home screen, closing the screens above it. */
	public static void goHome(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.brarara.makeup.beautymakeup.BeautySnapMainActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("do_not_show_flush", true);
		activity.startActivity(intent);
	}

	/**
	 * Opens the share screen that ends in the rating prompt for the editor's result the activity
	 * was given (RESULT_URI, makeup_params); it offers makeup after beauty (WHERE_FROM 0), else
	 * the photo editor.
	 */
	public static void openRating(Activity activity) {
		Intent result = activity.getIntent();
		Intent intent = new Intent(activity, LanveriaShareForFBActivity.class);
		intent.setData(Uri.parse(result.getStringExtra("RESULT_URI")));
		intent.putExtra("flag_from_key", result.getIntExtra("WHERE_FROM", 0) == 0 ? 2 : 1);
		intent.putExtra("makeup_params", result.getStringExtra("makeup_params"));
		activity.startActivity(intent);
	}

	public static boolean isInternalShareEnabled() {
		return MakeupConfig.internalShareEnabled;
	}

	/** Whether the maker's separate album app is installed. */
	public static boolean hasAlbumSdk(Context context) {
		return context.getPackageManager().getLaunchIntentForPackage("com.brarara.albumsdk") != null;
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
		goHome(activity);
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
