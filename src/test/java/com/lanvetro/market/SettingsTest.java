/*
 * Covers the settings and system screens. Clearing the cache, once confirmed, deletes cached icons
 * and all download rows. The installed-apps list shows another package with its version and starts
 * an uninstall for it on click. Back opens DialogExit, whose OK result finishes ActivitySystem,
 * and the About and Feedback dialogs close on their OK buttons. Unlike the other tests, this class
 * does not call Host.start.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.preference.Preference;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.util.MarketApplication;
import com.lanvetro.market.util.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void clearCacheDeletesDownloadsAndIcons() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File icon = new File(PathConfig.basePath + "icon", "cached");
		icon.getParentFile().mkdirs();
		// Seeds one cached icon file and one download row (softId 5, status 7), so the clear has
		// something to delete.
		icon.createNewFile();
		((MarketApplication) app).getDatabase().execute("insert into download (softId,status,durl) values (?,?,?)", new Object[] {5, 7, "u"});

		final ActivitySetting activity = Robolectric.setupActivity(ActivitySetting.class);
		Preference clean = activity.findPreference("cleanData");
		// Calls the preference's click listener directly, then confirms the dialog it opens with
		// the positive button.
		clean.getOnPreferenceClickListener().onPreferenceClick(clean);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The clear runs while progressDialog shows, so its hiding means the deletion has
		// finished.
		Wait.until(() -> !activity.progressDialog.isShowing());
		assertFalse(icon.exists());
		Cursor cursor = ((MarketApplication) app).getDatabase().rawQuery("select * from download", null);
		assertEquals(0, cursor.getCount());
		cursor.close();
	}

	@Test
	public void installedAppsUninstallAndExitAboutFeedbackDialogs() throws Exception {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		other.versionName = "2.0";
		other.applicationInfo = new android.content.pm.ApplicationInfo();
		other.applicationInfo.packageName = other.packageName;
		// Adds a second package, version name "2.0", to the shadow package manager; the list then
		// holds just this one entry.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);

		final ActivitySystem system = Robolectric.buildActivity(ActivitySystem.class, new Intent().putExtra("flag", true)).setup().get();
		final ListView list = (ListView) system.findViewById(R.id.mk_list);
		// The adapter is set in the background, so the test waits for it before counting.
		Wait.until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Version: 2.0", ((TextView) list.getChildAt(0).findViewById(R.id.mk_it_desc)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent uninstall = shadowOf(system).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		// The uninstall targets the clicked package through a package: URI.
		assertEquals("package:com.example.other", uninstall.getDataString());

		system.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back starts DialogExit; the test builds it from that same intent, clicks OK, and then
		// hands RESULT_OK back to the system screen itself.
		Intent exit = shadowOf(system).getNextStartedActivity();
		DialogExit dialog = Robolectric.buildActivity(DialogExit.class, exit).setup().get();
		dialog.findViewById(R.id.mk_okButton).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
		shadowOf(system).receiveResult(exit, Activity.RESULT_OK, null);
		assertTrue(system.isFinishing());

		DialogAbout about = Robolectric.setupActivity(DialogAbout.class);
		// The About dialog shows the version name "1.0".
		assertEquals("1.0", ((TextView) about.findViewById(R.id.mk_version_code)).getText().toString());
		about.findViewById(R.id.mk_dialog_about_okbutton).performClick();
		assertTrue(about.isFinishing());
		DialogFeedback feedback = Robolectric.setupActivity(DialogFeedback.class);
		feedback.findViewById(R.id.mk_dialog_feedback_okbutton).performClick();
		assertTrue(feedback.isFinishing());
	}
}
