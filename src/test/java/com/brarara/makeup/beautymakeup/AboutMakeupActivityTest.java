/*
 * Robolectric tests that drive the about screen through its rows, its signed-in header and its
 * photo-settings panel. Each click is checked by the intent it starts, the text it shows or the
 * preference it writes. Every test calls start, which runs Host.start on the application before
 * building the activity. click presses a view and reads the next started activity from the
 * application's shadow. text reads the current text of a TextView by id.
 */
package com.brarara.makeup.beautymakeup;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.ad.WebActivity;
import com.brarara.makeup.camerabox.FeedbackActivity;
import com.brarara.makeup.camerabox.share.ShareActivity;
import com.brarara.sdk.community.business.UserBusiness;
import com.lanvetro.market.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutMakeupActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Host.start runs before the build, and setup() carries the activity through create, start,
	 * resume and visible, so the returned screen is ready for clicks.
	 */
	private AboutMakeupActivity start() {
		Host.start(app);
		return Robolectric.buildActivity(AboutMakeupActivity.class).setup().get();
	}

	/**
	 * The intent is taken from the application's shadow, and taking it removes it from the queue,
	 * so each call sees only the activity its own click started, or null if none.
	 */
	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void rowsOpenTheirScreensAndTheUpdateCheckAnswers() throws Exception {
		AboutMakeupActivity about = start();
		// With no stored user, the header shows the app version and the logout row stays hidden.
		assertEquals("V1.0", text(about, R.id.makeup_about_version));
		assertEquals(View.GONE, about.findViewById(R.id.makeup_about_logout).getVisibility());
		Intent share = click(about, R.id.about_makeup_acticity_share);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// The default 0 in getIntExtra means a missing state extra fails this check rather than
		// passing.
		assertEquals(1, share.getIntExtra("state", 0));
		assertEquals(FeedbackActivity.class.getName(), click(about, R.id.about_makeup_activity_feedback).getComponent().getClassName());
		Intent contact = click(about, R.id.about_makeup_activity_contact);
		assertEquals(WebActivity.class.getName(), contact.getComponent().getClassName());
		assertEquals("https://www.facebook.com/ExampleApp", contact.getStringExtra("url"));
		// The update server's version 2 is above the app's 1: an update is out; with the app at 2, none.
		click(about, R.id.about_makeup_activity_update);
		// The answer arrives asynchronously, so the test polls with Wait.until instead of
		// asserting straight after the click.
		Wait.until(() -> "A new version is out".equals(text(about, R.id.server_version)));
		// The package info is changed in place on the same activity, so the second answer can
		// differ only if the screen reads the version code again on each check.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		click(about, R.id.about_makeup_activity_update);
		Wait.until(() -> "You have the latest version".equals(text(about, R.id.server_version)));

		Intent terms = click(about, R.id.about_makeup_activity_term);
		// The intent the terms row started is fed to a new MakeupTermActivity, so the term screen
		// is checked with exactly what the about screen sent.
		MakeupTermActivity term = Robolectric.buildActivity(MakeupTermActivity.class, terms).setup().get();
		term.findViewById(R.id.makeup_term_backBtn).performClick();
		assertTrue(term.isFinishing());
		// The back button finishes without setting a result, which leaves RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(term).getResultCode());
	}

	@Test
	public void aSignedInUserSeesNicknameAndAvatarUntilLogout() throws Exception {
		// Seeding the community_user preferences before start makes the screen come up signed in;
		// commit writes them synchronously, so onCreate already sees them.
		app.getSharedPreferences("community_user", Context.MODE_PRIVATE).edit().putString("nickname", "Mia")
				.putString("head_url", "http://127.0.0.1:18080/files/ad/popup.png").commit();
		AboutMakeupActivity about = start();
		assertEquals("Mia", text(about, R.id.makeup_about_version));
		// The avatar from head_url arrives asynchronously; the wait ends once the logo holds a
		// bitmap 240 pixels wide.
		Wait.until(() -> ((BitmapDrawable) about.logoImage.getDrawable()).getBitmap().getWidth() == 240);

		click(about, R.id.makeup_about_logout);
		assertEquals("V1.0", text(about, R.id.makeup_about_version));
		assertEquals(View.GONE, about.findViewById(R.id.makeup_about_logout).getVisibility());
		// Logout clears the stored user as well as the header, so a fresh UserBusiness finds no
		// entry.
		assertNull(new UserBusiness(app).getUserEntry());
	}

	@Test
	public void photoSettingsAreStoredWhereTheCameraReadsThemAndBackClosesThemFirst() {
		AboutMakeupActivity about = start();
		// One ACTION_DOWN back event is reused for every onKeyDown call below.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		View panel = about.findViewById(R.id.makeup_about_photo_setting_parent_layout);
		click(about, R.id.about_makeup_acticity_photo_setting);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("Standard", text(about, R.id.makeup_about_photo_setting_layout_quality_select));
		click(about, R.id.makeup_about_photo_setting_layout_quality);
		click(about, R.id.makeup_about_photo_setting_quality_hight);
		// The default of 1 passed to getInt means 2 can only come from the write made by the
		// high-quality choice in the com.brarara.gycamera file.
		assertEquals(2, app.getSharedPreferences("com.brarara.gycamera", Context.MODE_PRIVATE).getInt("key_photoquality_state", 1));
		assertEquals("High", text(about, R.id.makeup_about_photo_setting_layout_quality_select));
		// The first back closes only the quality chooser and returns true, while the settings
		// panel stays open.
		assertTrue(about.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.GONE, about.findViewById(R.id.makeup_about_photo_setting_quality_layout).getVisibility());

		click(about, R.id.makeup_about_photo_setting_layout_storage);
		assertFalse(((CompoundButton) about.findViewById(R.id.makeup_about_photo_setting_layout_storage_switch)).isChecked());
		// One click leaves the storage switch off and stores false; the default true in getBoolean
		// makes a missing key fail the check.
		assertFalse(app.getSharedPreferences("com.brarara.gycamera", Context.MODE_PRIVATE).getBoolean("key_setting_storage", true));

		// The second back closes the settings panel itself.
		assertTrue(about.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.GONE, panel.getVisibility());
		// With no panel open, a full down and up back pair sent through dispatchKeyEvent finishes
		// the activity.
		about.dispatchKeyEvent(back);
		about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
	}
}
