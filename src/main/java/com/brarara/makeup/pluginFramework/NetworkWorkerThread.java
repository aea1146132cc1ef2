package com.brarara.makeup.pluginFramework;

import android.content.Context;
import android.net.Uri;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the plugin list for this app from the plugin server, retrying a failed fetch, then the
 * listed plugins' icons; the service then knows the plugins' packages.
 */
class NetworkWorkerThread extends Thread {
	private final PluginFrameworkService service;

	NetworkWorkerThread(PluginFrameworkService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Context context = service.getApplicationContext();
		String url = context.getString(R.string.plugin_server) + "list?appid=" + Uri.encode(service.appId)
				+ "&channelid=" + Uri.encode(service.channelId) + "&versionid=" + Uri.encode(service.versionId)
				+ "&projectid=" + Uri.encode(service.projectId) + "&network=" + Uri.encode(service.networkType);
		while (!NetworkUtils.downloadFile(url, PluginUtils.getListFile(context).getPath())) {
			if (++service.retryCount > 3) {
				return;
			}
			try {
				sleep(3000);
			} catch (InterruptedException e) {
				return;
			}
		}
		List<String> names = new ArrayList<String>();
		for (PluginInfo plugin : new PluginParser().parsePlugins(context)) {
			names.add(plugin.getPackageName());
			PluginUtils.fetchIcons(plugin);
		}
		service.pluginNames = names;
		service.sendTaskMessage(100, 5, null, 0);
	}
}
