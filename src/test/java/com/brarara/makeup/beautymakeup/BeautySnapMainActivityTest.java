/*
 * Robolectric tests of the home screen: the first-run welcome shown while resources unpack, the
 * buttons that open the camera, gallery, makeup modules and about screen, the exit ad on back, and
 * a plugin-update prompt that takes the welcome's place. create builds the activity only through
 * onCreate, with AsyncTasks run inline, so a test can inspect the welcome before the screen is
 * shown. start takes the activity on to visible. click presses a button and pops the next started
 * intent from the application's shadow.
 */
package com.brarara.makeup.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.host.Host;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.pluginFramework.PluginInfo;
import com.brarara.makeup.pluginFramework.common.PluginDatabase;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.exposure.AdManager;
import com.lanvetro.market.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BeautySnapMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Created only; the stars' animations move Robolectric's clock on once it is shown. */
	private ActivityController<BeautySnapMainActivity> create(boolean welcome) {
		Host.start(app);
		// AsyncTasks then run on the calling thread, so work the activity hands to them finishes
		// inside the call that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The extra is the inverse of the flag: welcome true puts false in do_not_show_flush and
		// the welcome shows, while start(false) skips it.
		return Robolectric.buildActivity(BeautySnapMainActivity.class, new Intent().putExtra("do_not_show_flush", !welcome))
				.create();
	}

	private BeautySnapMainActivity start(boolean welcome) {
		// Finishes the lifecycle through visible so the screen is laid out and its buttons accept
		// clicks.
		return create(welcome).start().postCreate(null).resume().visible().get();
	}

	private Intent click(BeautySnapMainActivity home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void firstStartUnpacksUnderTheWelcomeThenTheButtonsOpenTheirScreens() throws Exception {
		// Deleting the makeup base path makes this a first start, so the activity has to unpack
		// resources again.
		FileUtils.deleteFile(new File(MakeUpActivity.basePath));
		ActivityController<BeautySnapMainActivity> controller = create(true);
		BeautySnapMainActivity home = controller.get();
		// Right after create, before the screen is shown, both the welcome and the unpack progress
		// bar are visible.
		assertEquals(View.VISIBLE, home.welcomeView.getVisibility());
		assertEquals(View.VISIBLE, home.initProgressBar.getVisibility());
		assertEquals("V1.0", ((TextView) home.findViewById(R.id.makeup_flush_text_version)).getText().toString());
		controller.start().postCreate(null).resume().visible();
		// Moving the main looper 1.1 seconds on lets the welcome's delayed hide run; the unpacking
		// already ran inline, so config.txt exists by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, home.welcomeView.getVisibility());
		assertTrue(new File(MakeUpActivity.MAKEUP_RESOURCE_PATH, "config.txt").isFile());
		assertEquals(View.VISIBLE, home.findViewById(R.id.makeup_main_page_image_star3).getVisibility());

		assertEquals(CameraActivity.class.getName(), click(home, R.id.makeup_main_page_center_camera_btn).getComponent().getClassName());
		Intent edit = click(home, R.id.makeup_main_page_center_image_edit_btn);
		assertEquals(Gallery.class.getName(), edit.getComponent().getClassName());
		assertEquals("com.brarara.sdk.imageedit.editphoto.EditPhotoActivity", edit.getStringExtra("goto_path"));
		// The face-beauty and star buttons differ only in the makeup_module extra, 2 and 4, and
		// the star click also hides the new badge that the first start showed.
		assertEquals(2, click(home, R.id.makeup_main_page_center_face_beauty_btn).getIntExtra("makeup_module", 0));
		assertEquals(View.VISIBLE, home.findViewById(R.id.makeup_main_page_new).getVisibility());
		assertEquals(4, click(home, R.id.makeup_main_page_center_star_btn).getIntExtra("makeup_module", 0));
		assertEquals(View.GONE, home.findViewById(R.id.makeup_main_page_new).getVisibility());
		assertEquals(AboutMakeupActivity.class.getName(), click(home, R.id.makeup_main_page_about_btn).getComponent().getClassName());

		// a later start neither unpacks again nor shows the badge
		BeautySnapMainActivity again = create(true).get();
		// On a later start, with resources already in place, the progress bar is never created, so
		// the field stays null.
		assertNull(again.initProgressBar);
		assertEquals(View.GONE, again.findViewById(R.id.makeup_main_page_new).getVisibility());
		// The welcome still hides after the same 1.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, again.welcomeView.getVisibility());
	}

	@Test
	public void backShowsTheExitAdWhoseContinueStaysAndExitLeaves() throws Exception {
		Host.start(app);
		AdTests.freshProcess();
		BeautySnapMainActivity home = start(false);
		// Back shows an exit dialog only once the ad manager reports popup status 1 with a current
		// ad, so the test waits for both before pressing.
		Wait.until(() -> AdManager.getInstance().getPopupStatus() == 1 && AdManager.getInstance().getCurrentAd() != null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back returns true and shows the ad dialog instead of leaving.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		Dialog ad = ShadowDialog.getLatestDialog();
		TextView stay = (TextView) ad.findViewById(R.id.adPrimaryButton);
		assertEquals("Continue", stay.getText().toString());
		// Continue dismisses the dialog and keeps the activity running.
		stay.performClick();
		assertFalse(ad.isShowing());
		assertFalse(home.isFinishing());

		// A second back opens a fresh dialog, read again from ShadowDialog; its secondary Exit
		// button finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		TextView exit = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.adSecondaryButton);
		assertEquals("Exit", exit.getText().toString());
		exit.performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void aPluginUpdateIsOfferedInPlaceOfTheWelcome() throws Exception {
		// The plugin installed at version 1, while the stored plugin list names versioncode 3,
		// makes the plugin's update due.
		Host.install(app, "com.brarara.skinbeauty", 1);
		PluginDatabase db = new PluginDatabase(app);
		db.savePlugins(Collections.singletonList(new PluginInfo(new JSONObject(
				"{\"name\":\"Skin Beauty\",\"package\":\"com.brarara.skinbeauty\",\"versioncode\":3,\"apk\":\"skinbeauty.apk\"}"))));
		db.close();
		// With an update due, the prompt shows and the welcome view is never created, even though
		// a welcome was asked for.
		BeautySnapMainActivity home = start(true);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("A new version of Skin Beauty is ready.", shadowOf(prompt).getMessage().toString());
		assertNull(home.welcomeView);
	}
}
