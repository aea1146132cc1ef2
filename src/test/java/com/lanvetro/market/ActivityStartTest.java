/*
 * Checks under Robolectric what launching ActivityStart does. A normal launch creates the icon and
 * soft folders under PathConfig.BASE_PATH, broadcasts a launcher shortcut to itself, starts
 * ActivityMain and finishes. With the settings' shortcut option turned off, it broadcasts an
 * uninstall for that shortcut instead. Without an active network it shows a dialog: the positive
 * button opens wireless settings, and the negative button only finishes.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.brarara.host.Host;
import com.lanvetro.market.util.PathConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Host.start registers the local server's handlers and marks external storage as mounted
		// before any activity runs, so the folders can be created.
		Host.start(app);
	}

	/**
	 * Returns the EXTRA_SHORTCUT_INTENT of the first broadcast the app sent with this action, or
	 * null if none matched; a caller chaining getComponent() then fails with a
	 * NullPointerException rather than an assertion message.
	 */
	private Intent shortcut(String action) {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (Intent intent : sent) {
			if (intent.getAction().equals(action)) {
				return intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			}
		}
		return null;
	}

	@Test
	public void makesFoldersAddsShortcutAndOpensMain() {
		ActivityStart activity = Robolectric.setupActivity(ActivityStart.class);
		assertTrue(new File(PathConfig.BASE_PATH + "icon").isDirectory());
		assertTrue(new File(PathConfig.BASE_PATH + "soft").isDirectory());
		// The shortcut points back at ActivityStart itself.
		assertEquals(ActivityStart.class.getName(), shortcut("com.android.launcher.action.INSTALL_SHORTCUT").getComponent().getClassName());
		assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortcutOffRemovesTheShortcutThatWasAdded() {
		// The settings' shortcut check box (on at first) turned off.
		ListView settings = Robolectric.setupActivity(ActivitySetting.class).getListView();
		// Clicking item 1 flips the check box from on to off, and the next launch reads that
		// setting.
		settings.performItemClick(settings.getChildAt(1), 1, 1);
		Robolectric.setupActivity(ActivityStart.class);
		assertEquals(ActivityStart.class.getName(), shortcut("com.android.launcher.action.UNINSTALL_SHORTCUT").getComponent().getClassName());
	}

	@Test
	public void withoutNetworkTheDialogOpensSettingsOrLeaves() {
		// Setting the active network info to null makes the connectivity manager report no
		// network.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityStart activity = Robolectric.setupActivity(ActivityStart.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());

		// Each launch shows a new dialog, and getLatestDialog returns this one.
		ActivityStart second = Robolectric.setupActivity(ActivityStart.class);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.isFinishing());
		// The earlier getNextStartedActivity call already consumed the settings intent, so null
		// here means the negative button started nothing.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
