package com.brarara.makeup.pluginFramework;

import android.os.Binder;

/**
 * The service's binder: clients register for its messages, hand it plugins to download and pause
 * its tasks.
 */
class PluginServiceBinder extends Binder {
	private final PluginFrameworkService service;

	PluginServiceBinder(PluginFrameworkService service) {
		this.service = service;
	}

	void registerCallback(IPluginCallback callback) {
		service.callbacks.register(callback);
	}

	void addTask(PluginInfo plugin) {
		service.taskQueue.add(plugin);
		synchronized (service.lock) {
			service.lock.notifyAll();
		}
	}

	/** Tasks taken while paused wait; the next start command runs them again. */
	void pause() {
		service.serviceRunning = false;
	}
}
