package com.brarara.makeup.pluginFramework;

/**
 * Hears what the plugin framework does: downloads and their progress, installs, and changes of
 * the plugin list; and the windows, ads and messages it would pop up on the home screen.
 */
public interface PluginListener {
	void onRemoveViewId(int viewId);

	void onAddViewId(int viewId);

	void onPopAdWindow(String url, String pkgName, String name, int viewId);

	void onPopCameraWindow(String url, String apk, String imgUrl, int viewId);

	void onPopWindow(String url, String apk, int viewId);

	void onDownloadProgress(int progress);

	void onPushMessage(String packageName, String sourceUrl, String imgUrl, String filename);

	void onPushMessage(NotificationEntity entity);

	void onIconStartDownload(String name);

	void onIconStoreChanged();

	void onIconInstalling(String name);

	void onAdShow(int viewId);

	void onReceiveWan(int type);

	void onProvidesIconClick(String name, String url);
}
