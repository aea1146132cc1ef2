/*
 * Runs DownloadService through direct onStartCommand calls for the local server's apk/<softId>
 * path and reads progress from the download table. Flag 1 starts a download, 3 pauses it, 4
 * resumes it and 5 cancels it, as the test names use them. Cancelling a paused download ends its
 * task, deletes the row and the partial file, and empties DownloadService.tasks. A paused download
 * does not block another, whose notification opens the package installer. Resuming after a restart
 * continues from the bytes already kept.
 */
package com.lanvetro.market.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.host.LocalServer;
import com.lanvetro.market.Wait;
import com.lanvetro.market.util.MarketApplication;
import com.lanvetro.market.util.PathConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	private Application app;
	private DownloadService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		// The soft folder must exist before the service writes APK files into it.
		new File(PathConfig.basePath + "soft").mkdirs();
		// Only create() runs; each test then calls onStartCommand itself.
		service = Robolectric.buildService(DownloadService.class).create().get();
	}

	private void send(int flag) {
		// Always softId 1 named "starnotes", with hasRead 0.
		send(1, "starnotes", flag, 0);
	}

	private void send(int softId, String name, int flag, int hasRead) {
		// The flag is passed both as an extra and as the start id.
		service.onStartCommand(new Intent().putExtra("path", app.getString(R.string.market_server) + "apk/" + softId)
				.putExtra("softId", softId).putExtra("name", name).putExtra("flag", flag).putExtra("hasRead", hasRead), 0, flag);
	}

	private String[] row() {
		return row(1);
	}

	/**
	 * Reads status, size and durl for one softId; returns null when no row exists, which is how
	 * callers detect a removed download.
	 */
	private String[] row(int softId) {
		Cursor cursor = ((MarketApplication) app).getDatabase().rawQuery("select status,size,durl from download where softId=?", new String[] {String.valueOf(softId)});
		String[] row = cursor.moveToFirst() ? new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)} : null;
		cursor.close();
		return row;
	}

	@Test
	public void cancellingAPausedDownloadEndsItsTransfer() throws Exception {
		send(1);
		// The task is captured before cancelling, because tasks is emptied afterwards.
		final DownloadTask task = DownloadService.tasks.get(0).get(1);
		// Waits until the size column is no longer "0", so the pause hits a transfer that has
		// started.
		Wait.until(() -> !row()[1].equals("0"));
		send(3);
		send(5);
		// The row and file checks only hold once the task has finished.
		Wait.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(null, row());
		assertFalse(new File(PathConfig.basePath + "soft/starnotes.apk").exists());
		assertTrue(DownloadService.tasks.isEmpty());
	}

	@Test
	public void aPausedDownloadHoldsUpNoOtherWhoseNotificationOpensTheInstaller() throws Exception {
		send(1);
		Wait.until(() -> !row()[1].equals("0"));
		send(3);
		// A second download, softId 2 "photoframe", starts while softId 1 stays paused.
		send(2, "photoframe", 1, 0);
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns null until notification 2 exists with a content intent whose saved intent is
		// ACTION_VIEW, so Wait.until keeps polling.
		Intent install = Wait.until(() -> {
			Notification done = shadowOf(manager).getNotification(2);
			Intent saved = done == null ? null : shadowOf(done.contentIntent).getSavedIntent();
			return saved != null && Intent.ACTION_VIEW.equals(saved.getAction()) ? saved : null;
		});
		assertEquals(Uri.fromFile(new File(PathConfig.basePath + "soft/photoframe.apk")), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// No component: the install intent is implicit and resolved by its data and type.
		assertEquals(null, install.getComponent());
		// Cancels the paused softId 1 download before the test returns.
		send(5);
	}

	@Test
	public void resumingAfterARestartGoesOnFromTheBytesKept() throws Exception {
		// paused before the app was restarted: the row and the first bytes are kept, the task is gone
		byte[] apk = Files.readAllBytes(new File(LocalServer.DATA, "market/big.apk").toPath());
		File file = new File(PathConfig.basePath + "soft/starnotes.apk");
		// Keeps the first 10240 bytes of big.apk on disk and records a row with status 3, the full
		// size and dsize 10240.
		Files.write(file.toPath(), Arrays.copyOf(apk, 10240));
		((MarketApplication) app).getDatabase().execute("insert into download (softId,status,size,dsize,durl) values (?,?,?,?,?)",
				new Object[] {1, 3, apk.length, 10240, app.getString(R.string.market_server) + "apk/1"});
		// Flag 4 with hasRead 10240, matching the kept byte count.
		send(1, "starnotes", 4, 10240);
		// After status 7 the file must equal the whole APK, which holds only if the transfer
		// appended the rest after the 10240 kept bytes.
		Wait.until(() -> row()[0].equals("7"));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}
}
