package com.brarara.makeup.pluginFramework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.pluginFramework.common.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plugin list the plugin server sent, and picks the plugins this device can take.
 */
public class PluginParser {

	/** The plugins of the stored list in its order; none when there is no list or it can't be read. */
	public List<PluginInfo> parsePlugins(Context context) {
		List<PluginInfo> plugins = new ArrayList<PluginInfo>();
		try {
			JSONArray array = new JSONArray(FileUtils.readText(PluginUtils.getListFile(context).getPath()));
			for (int i = 0; i < array.length(); i++) {
				plugins.add(new PluginInfo(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			LogUtil.log("PluginParser", "bad plugin list: " + e);
		}
		return plugins;
	}

	/**
	 * Drops the plugins that need a newer Android and marks the installed ones with their installed
	 * version.
	 */
	public List<PluginInfo> filterPlugins(Context context, List<PluginInfo> plugins) {
		List<PluginInfo> result = new ArrayList<PluginInfo>();
		for (PluginInfo plugin : plugins) {
			if (plugin.minSdk > Build.VERSION.SDK_INT) {
				continue;
			}
			try {
				plugin.oldVersionCode = context.getPackageManager().getPackageInfo(plugin.packageName, 0).versionCode;
				plugin.installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				plugin.installed = false;
			}
			result.add(plugin);
		}
		return result;
	}
}
