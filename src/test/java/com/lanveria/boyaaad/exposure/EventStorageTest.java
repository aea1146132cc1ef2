/*
 * Robolectric tests of how ad reports that fail to reach the server are kept in the AdReportDao
 * store and sent again. Each test points ApiRequestHelper.baseUrl at a path the local server
 * refuses, triggers an exposure or a click and counts the stored rows. Where a later init follows,
 * the test checks that the server receives the event and that the stored rows are removed.
 */
package com.lanveria.boyaaad.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.brarara.host.AdServer;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.db.report.AdReportDao;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.lanveria.boyaaad.widget.AdGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EventStorageTest {
	/**
	 * A path under the server's ad root that brings no success, so every report sent while baseUrl
	 * holds it fails.
	 */
	private static final String REFUSING = "http://127.0.0.1:18080/ad/missing/";

	@Test
	public void aFailedExposureIsKeptOnceAndResentAtTheNextInit() throws Exception {
		Application app = AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Set after init, so init's own requests still use the working URL.
		ApiRequestHelper.baseUrl = REFUSING;

		new AdPopupManager().show(activity, null, android.R.string.ok, android.R.string.cancel);
		// Exactly one stored row, and no event at the server, shows a failed exposure is kept
		// once.
		assertEquals(1, stored("exposure"));
		assertEquals(0, AdServer.events.size());

		// init sets baseUrl back to the working address, as AdManagerTest shows, and the stored
		// exposure is then sent.
		AdManager.getInstance().init(app, "camera", "secret", "google-play");
		assertTrue(AdTests.event("exposure").get("ad_info").contains("\"adcampaign_id\":\"c3\""));
		waitForNone("exposure");
	}

	@Test
	public void aFailedGridExposureIsKeptOnceAtTheTimeShown() throws Exception {
		AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);
		ApiRequestHelper.baseUrl = REFUSING;

		AdDialogManager.getInstance().show(activity, true);
		// The grid shows three ads, and each failed exposure is stored.
		assertEquals(3, stored("exposure"));
		// The stored time must be the moment the grid was shown, within a minute of now.
		assertNow(DaoFactory.getAdReportDao().findByType("exposure").get(0).getEventTime());
	}

	@Test
	public void aFailedClickIsKeptAndResentAtTheNextInitWithoutStoredExposures() throws Exception {
		Application app = AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdDialogManager.getInstance().show(activity, true);
		// Takes the grid's exposure report while the URL still works, so no exposure is stored
		// when the click later fails.
		AdTests.event("exposure");
		ApiRequestHelper.baseUrl = REFUSING;

		AdGridView grid = (AdGridView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		grid.performItemClick(null, 0, 0);
		assertEquals(1, stored("click"));
		assertNow(DaoFactory.getAdReportDao().findByType("click").get(0).getEventTime());
		assertEquals(0, DaoFactory.getAdReportDao().findByType("exposure").size());

		AdManager.getInstance().init(app, "camera", "secret", "google-play");
		// The resent click's ad_info carries adgroup_id as the string "11", while a click sent at
		// once carries the number 11, as AdClickListenerTest expects.
		assertTrue(AdTests.event("click").get("ad_info").contains("\"adgroup_id\":\"11\""));
		waitForNone("click");
	}

	/** The config's server time is 0, so the SDK's clock is the device's. */
	private static void assertNow(long eventTime) {
		assertTrue(String.valueOf(eventTime), Math.abs(System.currentTimeMillis() - eventTime) < 60000);
	}

	/**
	 * Polls until no rows of the type remain, which the tests take as the stored events having
	 * been sent and deleted.
	 */
	private static void waitForNone(final String type) throws Exception {
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return DaoFactory.getAdReportDao().findByType(type).isEmpty();
			}
		});
	}

	/** The number of stored events of the type, once the reports in flight have settled. */
	private static int stored(final String type) throws Exception {
		final AdReportDao dao = DaoFactory.getAdReportDao();
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !dao.findByType(type).isEmpty();
			}
		});
		// The extra 300 ms lets later writes for the same failure land, so a duplicate row would
		// show in the count.
		Thread.sleep(300);
		return dao.findByType(type).size();
	}
}
