package com.brarara.makeup.pluginFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brarara.host.Host;
import com.lanvetro.market.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> heard = new CopyOnWriteArrayList<String>();
	private final PluginManager manager = PluginManager.getInstance();

	@Before
	public void setUp() throws Exception {
		Host.start(app);
		manager.init(app);
		manager.start(app);
		manager.setListener((PluginListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PluginListener.class},
				(proxy, method, args) -> heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)))));
		Wait.until(() -> heard.contains("onIconStoreChanged"));
	}

	@After
	public void tearDown() {
		manager.onBackKey();
	}

	private List<PluginInfo> plugins() {
		PluginParser parser = new PluginParser();
		return parser.filterPlugins(app, parser.parsePlugins(app));
	}

	@Test
	public void aListedPluginDownloadsWithProgressAndIsInstalled() throws Exception {
		PluginInfo plugin = plugins().get(0);
		manager.downloadPlugin(plugin);
		Wait.until(() -> heard.contains("onIconInstalling[Skin Beauty]"));
		assertTrue(heard.toString(), heard.indexOf("onIconStartDownload[Skin Beauty]") < heard.indexOf("onDownloadProgress[100]"));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(plugin.getPath(), install.getData().getPath());
	}
}
