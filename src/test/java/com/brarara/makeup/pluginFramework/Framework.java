package com.brarara.makeup.pluginFramework;

import android.app.Application;

import com.brarara.host.Host;
import com.lanvetro.market.Wait;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts the plugin framework against the local plugin server and records what its listener hears. */
public class Framework {

	/** The listener's calls, as "name[args]"; returns once the plugin list and icons have come. */
	public static List<String> start(Application app) throws Exception {
		final List<String> heard = new CopyOnWriteArrayList<String>();
		Host.start(app);
		PluginManager manager = PluginManager.getInstance();
		manager.init(app);
		manager.start(app);
		manager.setListener((PluginListener) Proxy.newProxyInstance(Framework.class.getClassLoader(), new Class<?>[] {PluginListener.class},
				(proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
		Wait.until(() -> heard.contains("onIconStoreChanged"));
		return heard;
	}
}
