package com.brarara.makeup.pluginFramework;

/**
 * Hears what the plugin framework does: downloads and their progress, installs, and changes of
 * the plugin list; and the windows, ads and messages it would pop up on the home screen. A
 * listener takes the calls it wants.
 */
public interface PluginListener {
	default void onRemoveViewId(int viewId) {
	}

	default void onAddViewId(int viewId) {
	}

	default void onPopAdWindow(String url, String pkgName, String name, int viewId) {
	}

	default void onPopCameraWindow(String url, String apk, String imgUrl, int viewId) {
	}

	default void onPopWindow(String url, String apk, int viewId) {
	}

	default void onDownloadProgress(int progress) {
	}

	default void onPushMessage(String packageName, String sourceUrl, String imgUrl, String filename) {
	}

	default void onPushMessage(NotificationEntity entity) {
	}

	default void onIconStartDownload(String name) {
	}

	default void onIconStoreChanged() {
	}

	default void onIconInstalling(String name) {
	}

	default void onAdShow(int viewId) {
	}

	default void onReceiveWan(int type) {
	}

	default void onProvidesIconClick(String name, String url) {
	}
}
