package com.brarara.makeup.util;

import android.content.Context;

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
}
