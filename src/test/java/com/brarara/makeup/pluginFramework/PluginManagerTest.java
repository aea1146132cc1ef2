/*
 * Exercises PluginManager directly: downloading a listed plugin up to its install intent, its
 * package receiver, and a failed or paused download. Set-up runs init and start, then installs a
 * dynamic proxy as PluginListener that appends each call to a list. Tests assert on the order and
 * count of those recorded calls.
 */
package com.brarara.makeup.pluginFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.lanvetro.market.Wait;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final PluginManager manager = PluginManager.getInstance();
	/**
	 * Entries read as the method name plus Arrays.toString of its arguments, such as
	 * "onDownloadProgress[100]"; a call without arguments is the bare name.
	 */
	private final List<String> heard = new CopyOnWriteArrayList<String>();

	/** Starts the framework with a listener that records its calls as "name[args]", until the plugin list has come. */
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
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aListedPluginDownloadsWithProgressAndIsInstalled() throws Exception {
		// The first parsed plugin is the one whose name the waits below expect.
		PluginInfo plugin = new PluginParser().parsePlugins(app).get(0);
		manager.downloadPlugin(plugin);
		Wait.until(() -> heard.contains("onIconInstalling[Skin Beauty]"));
		// The start must be recorded before the 100 percent progress; heard is the failure
		// message, so a failure shows the whole sequence.
		assertTrue(heard.toString(), heard.indexOf("onIconStartDownload[Skin Beauty]") < heard.indexOf("onDownloadProgress[100]"));
		// The install is an ACTION_VIEW with the apk MIME type whose URI path is the plugin's
		// local path.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(plugin.getPath(), install.getData().getPath());
	}

	@Test
	public void thePackageReceiverHearsChangesOfListedPluginsOnly() {
		// Clearing drops the calls made during set-up, so only the broadcasts' effect is counted.
		heard.clear();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.brarara.makeuptips")));
		shadowOf(Looper.getMainLooper()).idle();
		// Of the two broadcasts, only the removal of a listed package yields a call: one
		// onIconStoreChanged, and nothing for the unknown package.
		assertEquals(Arrays.asList("onIconStoreChanged"), heard);
	}

	@Test
	public void aFailedDownloadOrAPausedServiceInstallsNothing() throws Exception {
		// The apk URL names a file on the plugin server that the download cannot fetch.
		PluginInfo missing = new PluginInfo(new JSONObject().put("name", "Gone").put("package", "com.brarara.gone")
				.put("apk", app.getString(R.string.plugin_server) + "none.apk"));
		manager.downloadPlugin(missing);
		// A later onIconStoreChanged after the start marks the end of the failed attempt; no file
		// may remain at the plugin's path.
		Wait.until(() -> heard.contains("onIconStartDownload[Gone]")
				&& heard.lastIndexOf("onIconStoreChanged") > heard.indexOf("onIconStartDownload[Gone]"));
		assertFalse(new File(missing.getPath()).exists());
		// After pause, a download of a listed plugin yields only two onIconStoreChanged calls,
		// with no start or progress, and starts no install activity.
		manager.pause(app);
		heard.clear();
		manager.downloadPlugin(new PluginParser().parsePlugins(app).get(0));
		Wait.until(() -> heard.size() == 2);
		assertEquals(Arrays.asList("onIconStoreChanged", "onIconStoreChanged"), heard);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
