/*
 * Robolectric tests of the source center: the screen that lists the resource types, and the detail
 * screen that lists a type's items and downloads one through the local test server into the makeup
 * folders. setUp starts the host, runs every AsyncTask inline on the thread that executes it, and
 * unpacks a fresh makeup.zip from the assets. tearDown deletes that folder again, so each test
 * starts from the same files. detail() builds a detail activity and returns only after its dialog
 * is hidden. offline() sends a connectivity broadcast and drains the main looper, so the toast it
 * may cause can be read straight away.
 */
package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.host.LocalServer;
import com.lanvetro.market.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SourceCenterTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		// With Runnable::run as the executor, AsyncTask work finishes before execute returns, so
		// the tests see the results without waiting for a background thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Deleting before unzipping removes files an earlier test may have added, such as a
		// downloaded Lips3.png, which would otherwise make an item read as finished.
		FileUtils.deleteFile(new File(MakeUpActivity.basePath));
		FileUtils.unzipAssets(app, "makeup.zip");
	}

	@After
	public void tearDown() {
		FileUtils.deleteFile(new File(MakeUpActivity.basePath));
	}

	static SourceCenterDetailActivity detail(Intent intent) throws Exception {
		SourceCenterDetailActivity activity = Robolectric.buildActivity(SourceCenterDetailActivity.class, intent).setup().get();
		// Polls until the latest dialog is no longer showing, so the activity's loading has ended
		// before callers read its grid or items.
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private void offline(boolean offline) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (offline) {
			// A null active network is what the shadow reports as no connection; with false the
			// network is left as it is, so the same broadcast exercises the connected path.
			shadowOf(manager).setActiveNetworkInfo(null);
		}
		// Clearing the toasts first lets a null latest toast prove that the broadcast itself
		// showed no message.
		ShadowToast.reset();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The receiver runs on the main looper, so idling it delivers the broadcast before the
		// caller checks the toast.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sourceCenterShowsTheTypesAndOpensOne() {
		SourceCenterActivity activity = Robolectric.buildActivity(SourceCenterActivity.class).setup().get();
		LinearLayout makeup = (LinearLayout) activity.findViewById(R.id.source_center_makeup_list);
		assertEquals(4, makeup.getChildCount());
		assertEquals(4, ((LinearLayout) activity.findViewById(R.id.source_center_modelling_list)).getChildCount());
		// The fourth makeup row is the lips type, whose detail screen is opened with the key
		// "makeup4".
		makeup.getChildAt(3).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SourceCenterDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("makeup4", started.getStringExtra("key"));

		offline(false);
		assertNull(ShadowToast.getTextOfLatestToast());
		offline(true);
		assertEquals(app.getString(R.string.makeup_source_no_network), ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.source_center_btn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lipsMoreDownloadsAnItemIntoTheLipsList() throws Exception {
		// the screen the lips list's "more" item opens
		SourceCenterDetailActivity activity = detail(new Intent(app, SourceCenterDetailActivity.class).putExtra("key", "makeup4"));
		shadowOf(activity.gridView).populateItems();
		assertEquals(1, activity.gridView.getChildCount());
		SourceViewHolder holder = (SourceViewHolder) activity.gridView.getChildAt(0).getTag();
		// The preview is loaded as a real bitmap, here 96 pixels wide.
		assertEquals(96, ((BitmapDrawable) holder.preview.getDrawable()).getBitmap().getWidth());

		// the download waits for the server while it is shown as downloading
		CountDownLatch served = new CountDownLatch(1);
		// The handler holds its reply on the latch for up to 20 seconds, which keeps the item in
		// the downloading state while the test checks it.
		LocalServer.add("/files/source/makeup4/Lips3.zip", exchange -> {
			try {
				served.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			// substring(7) drops the leading "/files/", so "/files/source/makeup4/Lips3.zip" is
			// served from "source/makeup4/Lips3.zip" under LocalServer.DATA.
			LocalServer.sendFile(exchange, new File(LocalServer.DATA, exchange.getRequestURI().getPath().substring(7)));
		});
		shadowOf(activity.gridView).performItemClick(0);
		SourceItem item = activity.items.get(0);
		assertEquals(DownloadState.downloading, item.getState());
		// Starting a download already sets RESULT_OK, so the caller reloads its list when this
		// screen closes.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Releasing the latch lets the server send the zip, so the download can finish.
		served.countDown();
		Wait.until(() -> item.getState() == DownloadState.finished);
		Wait.until(() -> holder.progressView.getVisibility() == View.GONE);
		assertEquals(R.drawable.makeup_source_downloaded, shadowOf(holder.downloadIcon.getDrawable()).getCreatedFromResId());
		assertTrue(new File(MakeUpActivity.baseDir, "res/Lips/Lips3.png").isFile());
		// A finished download both unpacks the item's picture and adds the item's entry to the
		// editor's config.txt.
		assertTrue(FileUtils.readText(MakeUpActivity.makeupDir + "/config.txt").contains("\"Lips3\":[230,60,120,60]"));

		activity.findViewById(R.id.source_center_detail_back_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void detailRulesAndErrors() throws Exception {
		Intent lash = new Intent(app, SourceCenterDetailActivity.class).putExtra("key", "makeup3");
		// nothing downloaded: no result; the editor's folder not unpacked: the download fails and can be tried again
		SourceCenterDetailActivity activity = detail(lash);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		shadowOf(activity.gridView).populateItems();
		assertEquals(2, activity.gridView.getChildCount());
		// Without config.txt the download fails; the item goes back to none and leaves no picture,
		// and after the folder is unpacked again the retry finishes.
		FileUtils.deleteFile(new File(MakeUpActivity.makeupDir, "config.txt"));
		shadowOf(activity.gridView).performItemClick(0);
		Wait.until(() -> activity.items.get(0).getState() == DownloadState.none);
		assertFalse(new File(MakeUpActivity.baseDir, "res/Lash/Lash3.png").exists());
		FileUtils.unzipAssets(app, "makeup.zip");
		shadowOf(activity.gridView).performItemClick(0);
		Wait.until(() -> activity.items.get(0).getState() == DownloadState.finished);
		// the finished item's cell, reused for the one not downloaded, shows it as not downloaded
		View cell = activity.adapter.getView(0, activity.gridView.getChildAt(0), activity.gridView);
		activity.adapter.getView(1, cell, activity.gridView);
		assertEquals(R.drawable.makeup_source_download,
				shadowOf(((SourceViewHolder) cell.getTag()).downloadIcon.getDrawable()).getCreatedFromResId());

		// a finished item is not downloaded again, and shows as finished when the list is loaded again
		FileUtils.deleteFile(new File(MakeUpActivity.baseDir, "res/Lash/Lash3.png"));
		shadowOf(activity.gridView).performItemClick(0);
		// A skipped download has no state change to wait for, so the test sleeps briefly and then
		// checks that the deleted picture was not written again.
		Thread.sleep(200);
		assertFalse(new File(MakeUpActivity.baseDir, "res/Lash/Lash3.png").exists());
		shadowOf(activity.gridView).performItemClick(1);
		Wait.until(() -> activity.items.get(1).getState() == DownloadState.finished);
		// A freshly loaded screen shows item 1 as finished and item 0, whose picture was deleted,
		// as none.
		SourceCenterDetailActivity again = detail(lash);
		assertEquals(DownloadState.finished, again.items.get(1).getState());
		assertEquals(DownloadState.none, again.items.get(0).getState());

		// no network: the message; a list the server doesn't have: no grid
		offline(true);
		assertEquals(app.getString(R.string.makeup_source_no_network), ShadowToast.getTextOfLatestToast());
		// The server has no list for "makeup9", so the screen never creates an adapter.
		SourceCenterDetailActivity none = detail(new Intent(app, SourceCenterDetailActivity.class).putExtra("key", "makeup9"));
		assertNull(none.adapter);
	}
}
