package com.lanvetro.market.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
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

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
	private Application app;
	private DownloadService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		new File(PathConfig.basePath + "soft").mkdirs();
		service = Robolectric.buildService(DownloadService.class).create().get();
	}

	private void send(int flag) {
		service.onStartCommand(new Intent().putExtra("path", app.getString(R.string.market_server) + "apk/1")
				.putExtra("softId", 1).putExtra("name", "starnotes").putExtra("flag", flag), 0, flag);
	}

	private String[] row() {
		Cursor cursor = ((MarketApplication) app).getDatabase().rawQuery("select status,size,durl from download where softId=1", null);
		String[] row = cursor.moveToFirst() ? new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)} : null;
		cursor.close();
		return row;
	}

	@Test
	public void cancellingAPausedDownloadEndsItsTransfer() throws Exception {
		send(1);
		final DownloadTask task = DownloadService.tasks.get(0).get(1);
		Wait.until(() -> !row()[1].equals("0"));
		send(3);
		send(5);
		Wait.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(null, row());
		assertFalse(new File(PathConfig.basePath + "soft/starnotes.apk").exists());
		assertTrue(DownloadService.tasks.isEmpty());
	}
}
