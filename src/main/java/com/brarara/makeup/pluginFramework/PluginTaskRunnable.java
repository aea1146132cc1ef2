package com.brarara.makeup.pluginFramework;

import com.brarara.makeup.pluginFramework.util.NetworkUtils;

/**
 * Downloads one plugin, its icons and then its APK, telling the service's handler the progress
 * and the end.
 */
class PluginTaskRunnable implements Runnable, NetworkUtils.ProgressListener {
	private final PluginFrameworkService service;
	private final PluginInfo plugin;

	PluginTaskRunnable(PluginFrameworkService service, PluginInfo plugin) {
		this.service = service;
		this.plugin = plugin;
	}

	@Override
	public void run() {
		PluginUtils.fetchIcons(plugin);
		boolean done = NetworkUtils.downloadFile(plugin.url, plugin.getPath(), this);
		service.sendTaskMessage(done ? 100 : 200, done ? 4 : 2, plugin, 0);
	}

	@Override
	public void onProgress(int percent) {
		service.sendTaskMessage(100, 1, plugin, percent);
	}
}
