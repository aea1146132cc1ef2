/*
 * Robolectric tests of the market's software detail screen. The first loads an app's details,
 * shares its link and drives DownloadService through download, pause, resume and completion,
 * checked against the file on disk and the row in the download table. The second checks that
 * cursors read on resume are closed. The third registers and logs in a user, posts a comment,
 * sends an error report and shows a report being refused. DownloadService is built by hand, and
 * each intent the app starts for it is delivered by calling onStartCommand.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.host.LocalServer;
import com.lanvetro.market.db.DatabaseHelper;
import com.lanvetro.market.model.CommentItem;
import com.lanvetro.market.model.LoginResult;
import com.lanvetro.market.service.DownloadService;
import com.lanvetro.market.util.LoginResultStore;
import com.lanvetro.market.util.MarketApplication;
import com.lanvetro.market.util.PathConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySoftwareInfoTest {
	/**
	 * The application, cast to MarketApplication in row() to reach its database.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		// Creates the soft directory under PathConfig.basePath before any download writes there.
		new File(PathConfig.basePath + "soft").mkdirs();
	}

	/**
	 * Opens the detail screen for softId and waits until the name view is filled, which marks the
	 * details as loaded.
	 */
	private ActivitySoftwareInfo open(int softId) throws Exception {
		final ActivitySoftwareInfo activity = Robolectric.buildActivity(ActivitySoftwareInfo.class,
				new Intent().putExtra("softId", softId)).setup().get();
		Wait.until(() -> activity.nameView.getText().length() > 0);
		return activity;
	}

	/**
	 * Returns status, size and dsize of the download row for softId, in that order, or null when
	 * the table has no row for it.
	 */
	private long[] row(int softId) {
		DatabaseHelper database = ((MarketApplication) app).getDatabase();
		Cursor cursor = database.rawQuery("select status,size,dsize from download where softId=?", new String[] {String.valueOf(softId)});
		long[] row = cursor.moveToFirst() ? new long[] {cursor.getLong(0), cursor.getLong(1), cursor.getLong(2)} : null;
		cursor.close();
		return row;
	}

	@Test
	public void detailDownloadsPausesResumesAndReachesTheInstaller() throws Exception {
		final ActivitySoftwareInfo activity = open(1);
		assertEquals("Star Notes", activity.nameView.getText().toString());
		assertEquals("Version: 1.1.0", activity.versionView.getText().toString());
		assertEquals("Comments: 2", activity.commentView.getText().toString());
		// The screenshots arrive after the details, so the gallery is polled until its adapter
		// holds three.
		Wait.until(() -> activity.gallery.getAdapter() != null && activity.gallery.getAdapter().getCount() == 3);

		activity.findViewById(R.id.mk_btn_share).performClick();
		// The share click starts a chooser; the share text sits in the intent it wraps under
		// EXTRA_INTENT.
		Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("[Star Notes] download: http://app.market.example/down_1.html", share.getStringExtra(Intent.EXTRA_TEXT));

		activity.findViewById(R.id.mk_btn_download).performClick();
		// The click starts the service; the test builds it and hands it the start intent itself,
		// as start id 1.
		Intent start = Wait.until(() -> shadowOf(app).getNextStartedService());
		DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
		service.onStartCommand(start, 0, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mk_layout_downloading).getVisibility());
		// A size above zero in the row shows the download has begun.
		Wait.until(() -> row(1)[1] > 0);

		// Pause starts a new service command, delivered as start id 2.
		activity.findViewById(R.id.mk_btn_pase).performClick();
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		// The row must hold status 3 once paused.
		assertEquals(3, row(1)[0]);
		// The file length taken now must match the one taken 300 ms later, so no more bytes were
		// written, and it must be below the full size.
		long length = activity.apkFile.length();
		Thread.sleep(300);
		assertEquals(length, activity.apkFile.length());
		assertTrue(length < row(1)[1]);

		activity.findViewById(R.id.mk_btn_go).performClick();
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 3);
		// The row must reach status 7 once the download completes.
		Wait.until(() -> row(1)[0] == 7);
		// The finished file matches the served big.apk in length, and the row's size agrees.
		assertEquals(new File(LocalServer.DATA, "market/big.apk").length(), activity.apkFile.length());
		assertEquals(activity.apkFile.length(), row(1)[1]);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(activity.apkFile.getPath(), install.getData().getPath());

		// updateButtonState is called by hand so the buttons follow the completed row.
		activity.updateButtonState();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mk_layout_install).getVisibility());
		// Delete must remove both the apk file and its row.
		activity.findViewById(R.id.mk_btn_delete).performClick();
		assertFalse(activity.apkFile.exists());
		assertEquals(null, row(1));
	}

	@Test
	public void eachResumeClosesTheCursorItReads() throws Exception {
		final List<Cursor> cursors = new ArrayList<>();
		ActivityController<ActivitySoftwareInfo> controller = Robolectric.buildActivity(ActivitySoftwareInfo.class,
				new Intent().putExtra("softId", 1)).setup();
		// The database is swapped after setup, so only queries from the pause and resume below are
		// recorded.
		controller.get().database = new DatabaseHelper(app) {
			@Override
			public Cursor rawQuery(String sql, String[] args) {
				Cursor cursor = super.rawQuery(sql, args);
				cursors.add(cursor);
				return cursor;
			}
		};
		controller.pause().resume();
		// At least one query must have run, so the loop below checks something.
		assertFalse(cursors.isEmpty());
		for (Cursor cursor : cursors) {
			assertTrue(cursor.isClosed());
		}
	}

	@Test
	public void loggedInUserCommentsAndReportsErrorsLoggedOutIsRefused() throws Exception {
		String name = "user" + System.nanoTime();
		// The user is registered and logged in by direct requests, and the login result is saved
		// to the store so the screens see a logged-in user.
		SystemHelper.request(app, "register", SystemHelper.params("loginName", name, "password", "pw", "nickName", "Ann", "email", "a@b.cd"));
		new LoginResultStore(app).save(new LoginResult(SystemHelper.request(app, "login", SystemHelper.params("loginName", name, "password", "pw"))));

		ActivitySoftwareInfo activity = open(1);
		activity.findViewById(R.id.mk_btn_comment).performClick();
		// Each screen opened from the detail view is built from the intent the app started.
		final ActivityCommentList comments = Robolectric.buildActivity(ActivityCommentList.class, shadowOf(app).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) comments.findViewById(R.id.mk_list);
		// The list starts with the app's two existing comments.
		Wait.until(() -> list.getAdapter().getCount() >= 2);
		((EditText) comments.findViewById(R.id.mk_txtInfo)).setText("Nice stars");
		comments.findViewById(R.id.mk_btn_ok).performClick();
		Wait.until(() -> comments.isFinishing());
		assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.mk_btn_comment).performClick();
		final ActivityCommentList again = Robolectric.buildActivity(ActivityCommentList.class, shadowOf(app).getNextStartedActivity()).setup().get();
		final ListView newList = (ListView) again.findViewById(R.id.mk_list);
		// After posting, the new comment comes first in the list, under the nickname given at
		// registration.
		Wait.until(() -> newList.getAdapter().getCount() >= 3);
		CommentItem first = (CommentItem) newList.getItemAtPosition(0);
		assertEquals("Ann", first.name);
		assertEquals("Nice stars", first.info);

		activity.findViewById(R.id.mk_btn_error).performClick();
		final ActivityError error = Robolectric.buildActivity(ActivityError.class, shadowOf(app).getNextStartedActivity()).setup().get();
		((EditText) error.findViewById(R.id.mk_txtInfo)).setText("It shuts at start");
		error.findViewById(R.id.mk_btn_ok).performClick();
		Wait.until(() -> error.isFinishing());
		assertEquals("Error report sent", ShadowToast.getTextOfLatestToast());

		// Built from an intent holding only softId, not the one the detail screen started; the
		// report is refused even with a login saved, and the screen stays open with its button
		// enabled again.
		final ActivityError anonymous = Robolectric.buildActivity(ActivityError.class, new Intent().putExtra("softId", 1)).setup().get();
		((EditText) anonymous.findViewById(R.id.mk_txtInfo)).setText("It shuts at start");
		anonymous.findViewById(R.id.mk_btn_ok).performClick();
		Wait.until(() -> anonymous.button.isEnabled());
		assertEquals("Log in first", ShadowToast.getTextOfLatestToast());
		assertFalse(anonymous.isFinishing());
	}
}
