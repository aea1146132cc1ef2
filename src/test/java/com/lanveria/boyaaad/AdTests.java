package com.lanveria.boyaaad;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brarara.boyaacamera.R;
import com.brarara.host.AdServer;
import com.brarara.host.Host;
import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.device.ImageFiles;
import com.lanveria.boyaaad.exposure.AdDialogManager;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.widget.AdWindowManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the SDK as the app does, against the stand-in ad server, in a fresh process. */
public class AdTests {

	/** Reads the server setting, sets it, calls init and waits until the ads of the app are in. */
	public static Application init(String appKey) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
		freshProcess();
		AdServer.events.clear();
		AdServer.installs.clear();
		ApiRequestHelper.apiBaseUrl = app.getString(R.string.ad_server);
		final List<?> before = AdManager.getInstance().getListItems();
		AdManager.getInstance().init(app, appKey, "secret", "google-play");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AdManager.getInstance().getListItems() != before && AdManager.getInstance().getListStatus() == 1;
			}
		});
		return app;
	}

	/** Waits for the stand-in server to receive an event of the type and returns its parameters. */
	public static Map<String, String> event(final String type) throws Exception {
		final List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (Map<String, String> event : AdServer.events) {
					if (type.equals(event.get("event_type"))) {
						found.add(event);
						return true;
					}
				}
				return false;
			}
		});
		return found.get(0);
	}

	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	/** The SDK's singletons outlive a test under Robolectric; a new process starts without them. */
	public static void freshProcess() throws Exception {
		set(AdManager.class, "instance", null);
		set(AdDialogManager.class, "instance", null);
		((Map<?, ?>) get(DaoFactory.class, "daoCache")).clear();
		set(AdWindowManager.class, "windowManager", null);
		set(AdWindowManager.class, "floatView", null);
		set(AdWindowManager.class, "iconView", null);
		AdWindowManager.visible = false;
		new File(ImageFiles.CACHE_DIR).mkdirs();
		// an app of targetSdkVersion 22 keeps the legacy external storage (public folders of its own)
		ShadowEnvironment.setIsExternalStorageLegacy(true);
	}

	private static Object get(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
