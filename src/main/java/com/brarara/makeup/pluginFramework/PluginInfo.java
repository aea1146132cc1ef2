package com.brarara.makeup.pluginFramework;

import org.json.JSONObject;

/**
 * One plugin of the plugin list: an app the host offers, with its version, icons and download
 * address. Its APK is kept in the plugin folder under its file name, its icons under its package
 * name; a built-in plugin's icons are assets. PluginParser.filterPlugins fills in whether it is
 * installed, and its installed version. It is read from, and stored as, its entry of the list.
 */
public class PluginInfo {
	final JSONObject json;
	final String name;
	final String packageName;
	final int versionCode;
	final int minSdk;
	final boolean builtIn;
	final String url;
	final String iconUrl;
	final String selectedIconUrl;
	int oldVersionCode;
	boolean installed;

	public PluginInfo(JSONObject json) {
		this.json = json;
		name = json.optString("name");
		packageName = json.optString("package");
		versionCode = json.optInt("versioncode");
		minSdk = json.optInt("minsdk");
		builtIn = json.optBoolean("builtin");
		url = json.optString("apk");
		iconUrl = json.optString("icon");
		selectedIconUrl = json.optString("selectedicon");
	}

	public JSONObject toJson() {
		return json;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public int getOldVersionCode() {
		return oldVersionCode;
	}

	public boolean isInstalled() {
		return installed;
	}

	public boolean isBuiltIn() {
		return builtIn;
	}

	/** Installed, in an older version than the list's. */
	public boolean hasUpdate() {
		return installed && versionCode > oldVersionCode;
	}

	/** The downloaded APK, under its file name. */
	public String getPath() {
		return PluginUtils.getPluginDir() + url.substring(url.lastIndexOf('/') + 1);
	}

	public String getFilePath() {
		return getPath();
	}

	/** One icon a plugin, scaled to the size it is shown at when loaded. */
	public String getIconPath(int size) {
		return (builtIn ? "plugin/" : PluginUtils.getPluginDir()) + packageName + ".png";
	}

	public String getSelectedIconPath(int size) {
		return (builtIn ? "plugin/" : PluginUtils.getPluginDir()) + packageName + "_p.png";
	}
}
