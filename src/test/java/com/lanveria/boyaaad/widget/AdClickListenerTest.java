/*
 * Robolectric tests of what a click on an ad does. A link ad in the popup opens a view intent on
 * the server's click-event URL, carrying the ad info, the event type, the app key and an sn
 * parameter. An apk ad in the grid closes the dialog, shows a toast, queues a download and reports
 * the click, and once the download completes the package installer is opened on the saved file.
 */
package com.lanveria.boyaaad.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.brarara.boyaacamera.R;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.broadcast.DownloadCompleteBroadcastReceiver;
import com.lanveria.boyaaad.exposure.AdDialogManager;
import com.lanveria.boyaaad.exposure.AdPopupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdClickListenerTest {

	@Test
	public void linkAdOpensTheSignedClickUrl() throws Exception {
		AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);
		new AdPopupManager().show(activity, null, android.R.string.ok, android.R.string.cancel);

		ShadowDialog.getLatestDialog().findViewById(R.id.adImage).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		// The ad_info parameter is URL-encoded, so its quotes appear as %22 and its colon as %3A.
		String url = open.getDataString();
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/ad/ad/event/receive?ad_info="));
		assertTrue(url, url.contains("%22adcampaign_id%22%3A%22c3%22") && url.contains("event_type=click&"));
		assertTrue(url, url.contains("&app_key=camera&") && url.contains("&sn="));
	}

	@Test
	public void apkAdDownloadsReportsTheClickAndOpensTheInstaller() throws Exception {
		final Context app = AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);
		AdDialogManager.getInstance().show(activity, true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdGridView grid = (AdGridView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);

		grid.performItemClick(null, 0, 0);
		// Clicking the item closes the grid dialog as the download starts.
		assertFalse(dialog.isShowing());
		assertEquals("Downloading PuzzleGame", ShadowToast.getTextOfLatestToast());
		// The receiver's static map holds the id of the queued download; its first key is taken as
		// the only one.
		long id = DownloadCompleteBroadcastReceiver.downloadIds.keySet().iterator().next();
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = shadowOf(downloads).getRequest(id);
		assertEquals("http://127.0.0.1:18080/files/ad/app.apk", shadowOf(request).getUri().toString());
		// A click sent at once carries adgroup_id as the number 11.
		assertTrue(AdTests.event("click").get("ad_info").contains("\"adgroup_id\":11"));

		// the download manager fetches the file and announces it
		File apk = new File(Environment.getExternalStorageDirectory(), "Download_Ad/PuzzleGame.apk");
		apk.getParentFile().mkdirs();
		// Fetches the apk from the request's URL on the local server, standing in for the download
		// manager.
		try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
			Files.copy(in, apk.toPath());
		}
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		// Idling the main looper delivers the broadcast to the receiver, which starts the
		// installer.
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk.getPath(), install.getDataString());
	}
}
