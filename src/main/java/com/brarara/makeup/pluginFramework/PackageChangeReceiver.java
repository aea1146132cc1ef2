package com.brarara.makeup.pluginFramework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Hears packages installed, replaced and removed; a listed plugin's change goes to the service's
 * clients.
 */
class PackageChangeReceiver extends BroadcastReceiver {
	private final PluginFrameworkService service;

	PackageChangeReceiver(PluginFrameworkService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getData().getSchemeSpecificPart();
		List<String> names = service.pluginNames;
		if (names != null && names.contains(packageName)) {
			ServiceHandler.broadcast(service, 100, 6, packageName, 0);
		}
	}
}
