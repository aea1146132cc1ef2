package com.brarara.makeup.pluginFramework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.pluginFramework.common.PluginDatabase;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;
import java.io.InputStream;

/**
 * Where the plugin files are kept, and small checks the framework makes.
 */
public class PluginUtils {

	/** The plugin APKs and icons, beside the makeup resources. */
	public static String getPluginDir() {
		return MakeUpActivity.baseDir + "/apk/";
	}

	/** The plugin list as the plugin server last sent it. */
	public static File getListFile(Context context) {
		return new File(context.getFilesDir(), "plugins.json");
	}

	/** True when the plugin list came after the plugins were last stored. */
	public static boolean shouldParsePlugins(Context context) {
		File list = getListFile(context);
		return list.exists() && list.lastModified() > context.getDatabasePath(PluginDatabase.NAME).lastModified();
	}

	/**
	 * The icon at path (an asset of a built-in plugin, else a file) scaled to size, or null when it
	 * is not there.
	 */
	public static Bitmap loadBitmap(Context context, BitmapFactory.Options options, String path, int size, boolean builtIn) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			if (builtIn) {
				in = context.getAssets().open(path);
				bitmap = BitmapFactory.decodeStream(in, null, options);
			} else {
				bitmap = BitmapFactory.decodeFile(path, options);
			}
		} catch (Exception e) {
		} finally {
			ResourceHelper.closeQuietly(in);
		}
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	/** Downloads the icons of a plugin that is not built in, when they are not here yet. */
	static void fetchIcons(PluginInfo plugin) {
		if (!plugin.builtIn) {
			if (!fileExists(plugin.getIconPath(0))) {
				NetworkUtils.downloadFile(plugin.iconUrl, plugin.getIconPath(0));
			}
			if (!fileExists(plugin.getSelectedIconPath(0))) {
				NetworkUtils.downloadFile(plugin.selectedIconUrl, plugin.getSelectedIconPath(0));
			}
		}
	}

	public static boolean isConnected(Context context) {
		return NetworkUtils.getNetworkType(context) != -1;
	}

	public static boolean fileExists(String path) {
		return path != null && new File(path).exists();
	}
}
