package com.brarara.makeup.pluginFramework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the service's task messages on the main thread and hands each to the registered clients.
 * Codes (what): 0 a task waits, the service being paused; 1 download progress, arg2 in percent;
 * 2 the plugin is not downloaded; 3 its download started (arg1 100), or its file is there (arg1
 * 200); 4 it is downloaded, and is installed; 5 the plugin list came; 6 a listed plugin's package
 * was installed, replaced or removed (the name is the package's).
 */
class ServiceHandler extends Handler {
	private final PluginFrameworkService service;

	ServiceHandler(PluginFrameworkService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		PluginInfo plugin = (PluginInfo) msg.obj;
		if (msg.what == 4) {
			if (PluginInstaller.canInstallSilently(service)) {
				PluginInstaller.installSilently(plugin.getPath());
			} else {
				PluginInstaller.install(service, plugin.getPath());
			}
		}
		broadcast(service, msg.arg1, msg.what, plugin == null ? null : plugin.getName(), msg.arg2);
	}

	static void broadcast(PluginFrameworkService service, int result, int what, String name, int arg) {
		int n = service.callbacks.beginBroadcast();
		for (int i = 0; i < n; i++) {
			service.callbacks.getBroadcastItem(i).onTaskState(result, what, name, arg);
		}
		service.callbacks.finishBroadcast();
	}
}
