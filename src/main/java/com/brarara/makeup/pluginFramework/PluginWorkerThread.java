package com.brarara.makeup.pluginFramework;

/**
 * Takes the plugins handed to the service one at a time and dispatches each, to be downloaded
 * when the device is online. Ends when the service goes.
 */
class PluginWorkerThread extends Thread {
	private final PluginFrameworkService service;

	PluginWorkerThread(PluginFrameworkService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (service.pluginThread == this) {
			PluginInfo task = service.taskQueue.poll();
			if (task != null) {
				service.dispatchTask(task, PluginUtils.isConnected(service.getApplicationContext()));
				continue;
			}
			synchronized (service.lock) {
				try {
					service.lock.wait(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
