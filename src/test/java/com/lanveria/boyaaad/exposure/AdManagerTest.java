package com.lanveria.boyaaad.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brarara.host.AdServer;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.device.AdJsonParser;
import com.lanveria.boyaaad.device.AsyncImageLoader;
import com.lanveria.boyaaad.device.ImageFiles;
import com.lanveria.boyaaad.device.PrefStore;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.service.FloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	@Test
	public void initLoadsConfigStartsFloatServiceAndReportsInstallOnce() throws Exception {
		final Application app = AdTests.init("camera");

		// The expected values are what init must have set: status 1, both request URLs on the
		// local server and app id 1001.
		assertEquals(1, AdManager.getInstance().status);
		assertEquals("http://127.0.0.1:18080/ad/", ApiRequestHelper.baseUrl);
		assertEquals("http://127.0.0.1:18080/ad/", ApiRequestHelper.reportBaseUrl);
		assertEquals(1001, AdManager.appId);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
		assertEquals(2, service.getIntExtra("type", 0));
		// The test waits for the "is_first" preference to turn false before reading the server's
		// install list, because the report is sent off the test thread.
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !PrefStore.getBoolean(app, "is_first");
			}
		});
		assertEquals(1, AdServer.installs.size());
		assertEquals("imei", AdServer.installs.get(0).get("report_mode"));
		assertEquals("camera", AdServer.installs.get(0).get("app_key"));

		// A second init with the same key, then a half-second pause for any background report,
		// must leave the server's count at one, so the install is reported only on the first run.
		AdManager.getInstance().init(app, "camera", "secret", "google-play");
		Thread.sleep(500);
		assertEquals(1, AdServer.installs.size());
	}

	@Test
	public void adsOfEachTypeAreStoredAndTheirImagesPreloaded() throws Exception {
		Application app = AdTests.init("camera");
		AdManager manager = AdManager.getInstance();

		List<AdItem> list = manager.getListItems();
		assertEquals(3, list.size());
		assertEquals("Puzzle Game", list.get(0).getTitle());
		assertEquals("imei", list.get(0).getLinkType());
		AdItem popup = manager.getCurrentAd();
		assertEquals("Style Shop", popup.getTitle());
		assertEquals("c3", popup.getCampaignId());
		assertEquals(21, popup.getAdgroupId());
		assertEquals(1, manager.getListStatus());
		assertEquals(1, manager.getPopupStatus());
		// Each image is looked for under the cache path that cached() derives from its URL, so the
		// preload counts as done only once all three files exist.
		final File[] images = { cached("grid1.png"), cached("grid2.png"), cached("popup.png") };
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return images[0].isFile() && images[1].isFile() && images[2].isFile();
			}
		});

		// Fetching the single type "1" must replace the list object, which the poll detects by
		// reference, while the popup ad stays the very same instance.
		manager.fetchAds(new String[] { "1" }, app);
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AdManager.getInstance().getListItems() != list;
			}
		});
		assertEquals(3, manager.getListItems().size());
		assertSame(popup, manager.getCurrentAd());
	}

	@Test
	public void anXhdpiScreenPreloadsTheLargestImage() throws Exception {
		AdTests.freshProcess();
		final List<String> loaded = new ArrayList<String>();
		// The image map offers mdpi, hdpi and ldpi entries but no xhdpi one.
		String image = "{\"mdpi\":\"m.png\",\"hdpi\":\"h.png\",\"ldpi\":\"l.png\"}";
		String ad = "{\"ad_type\":3,\"adgroup_id\":31,\"name\":\"n\",\"adcampaign_id\":\"c\",\"adset_id\":\"s\","
				+ "\"package_name\":\"p\",\"title\":\"t\",\"description\":\"d\",\"report_mode\":\"imei\",\"link_url\":\"u\",\"image\":[" + image + "]}";
		// ScreenInfo.density is static and shared by every test in the process, so the old value
		// is put back in finally even if parsing throws.
		float density = ScreenInfo.density;
		ScreenInfo.density = 2.0f;
		try {
			AdJsonParser.parseAdList("[" + ad + "]", new AsyncImageLoader() {
				public Bitmap loadBitmap(String path, int popupTopHeight, boolean needDownload) {
					loaded.add(path);
					return null;
				}
			});
		} finally {
			ScreenInfo.density = density;
		}
		// At density 2.0 exactly one image is loaded, the hdpi one, the largest on offer; the stub
		// loader only records the path and returns null.
		assertEquals("[h.png]", loaded.toString());
	}

	/**
	 * Builds the file the cache should hold for an image on the local server: CACHE_DIR, then
	 * ImageFiles.cacheKey of the full URL, then ".png".
	 */
	private static File cached(String image) {
		return new File(ImageFiles.CACHE_DIR + ImageFiles.cacheKey("http://127.0.0.1:18080/files/ad/" + image) + ".png");
	}
}
