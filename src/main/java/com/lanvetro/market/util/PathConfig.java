package com.lanvetro.market.util;

import android.os.Environment;

/**
 * Roots of the folders on external storage. Each ends with a separator, since the folder names
 * ("icon", "soft/") are appended directly.
 */
public class PathConfig {
	public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/market/";
	public static final String BASE_PATH = ROOT_DIR;
	public static final String basePath = ROOT_DIR;
}
