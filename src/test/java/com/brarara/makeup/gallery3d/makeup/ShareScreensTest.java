/*
 * Covers the share screen started by the camera, the compare screen that the editor's save starts,
 * its FB share screen, and the web, feedback, share and product screens they open. Each screen is
 * built through Robolectric from a hand-made intent or from the intent a previous screen started,
 * and each click is read back as the next started intent. Shared helpers check the seven app share
 * buttons, Messenger and the five navigation buttons on both share screens. Further tests cover
 * the prompt after the second successful share, stats reports counted by a local stats server, and
 * product lookups answered by a local server.
 */
package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.host.Host;
import com.brarara.host.LocalServer;
import com.brarara.host.StatsServer;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.ad.WebActivity;
import com.brarara.makeup.camerabox.FeedbackActivity;
import com.brarara.makeup.camerabox.share.ShareActivity;
import com.brarara.makeup.gallery3d.makeup.tryroom.MakeupProductActivity;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.lanvetro.market.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The share screens, the compare screen and the screens they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareScreensTest {
	static final Uri PHOTO = MakeUpActivityTest.PHOTO;
	/**
	 * SHARES and APPS are parallel arrays: the button at each index must send to the package at
	 * the same index, so a change to one needs the same change to the other.
	 */
	static final int[] SHARES = { R.id.mk_lanveria_share_line, R.id.mk_lanveria_share_instagram, R.id.mk_lanveria_share_facebook,
			R.id.mk_lanveria_share_twitter, R.id.mk_lanveria_share_path, R.id.mk_lanveria_share_bbm, R.id.mk_lanveria_share_fr };
	static final String[] APPS = { "jp.naver.line.android", "com.instagram.android", "com.facebook.katana", "com.twitter.android",
			"com.path", "com.bbm", "com.yahoo.mobile.client.android.flickr" };
	/**
	 * The same page is expected both from the rating dialog's web screen and as the shared text of
	 * the About state of ShareActivity.
	 */
	static final String PLAY_PAGE = "https://play.google.com/store/apps/details?id=com.brarara.boyaacamera";
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FileUtils.unzipAssets(app, "makeup.zip");
	}

	/** The share screen as the camera's save & share starts it. */
	private LanveriaShareActivity fromCamera(String params) {
		Intent intent = new Intent().setData(PHOTO).putExtra("flag_from_key", 1).putExtra("WHERE_FROM", 4)
				.putExtra("ORIGINAL_URI", PHOTO.toString()).putExtra("RESULT_URI", PHOTO.toString()).putExtra("makeup_params", params);
		return open(LanveriaShareActivity.class, intent);
	}

	/** The FB share screen as the compare screen's confirm starts it. */
	private LanveriaShareForFBActivity fromCompareScreen(Intent compare) {
		ShareComparedActivity activity = open(ShareComparedActivity.class, compare);
		activity.findViewById(R.id.next_confirm_btn).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LanveriaShareForFBActivity.class.getName(), intent.getComponent().getClassName());
		return open(LanveriaShareForFBActivity.class, intent);
	}

	/**
	 * Returns the intent that the click started, or null when it started nothing; reading it takes
	 * it off the queue.
	 */
	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * Same as the Activity overload, for views outside an activity such as a dialog's decor view.
	 */
	private Intent click(View root, int id) {
		root.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The intent the editor's save (in the beauty module) starts the compare screen with. */
	private Intent editorSave() {
		MakeUpActivity editor = MakeUpActivityTest.open(1);
		editor.findViewById(R.id.makeup_save_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * setup() takes the screen through create, start and resume, so its views and intent handling
	 * are in place before the caller clicks.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The compare screen's intent after the makeup module, for the first photo. */
	private static Intent afterMakeup() {
		String photo = PHOTO.toString();
		return new Intent().putExtra("ORIGINAL_URI", photo).putExtra("RESULT_URI", photo).putExtra("WHERE_FROM", 1);
	}

	/** Each share button sends the photo to its app, Messenger through its SDK; a missing app is told. */
	private void checkShares(Activity activity, Uri photo, int messenger) {
		for (int i = 0; i < SHARES.length; i++) {
			Intent sent = click(activity, SHARES[i]);
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(APPS[i], sent.getPackage());
			assertEquals(photo, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		Intent sent = click(activity, messenger);
		assertEquals("com.facebook.orca", sent.getPackage());
		assertEquals(photo, sent.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.mk_lanveria_share_twitter).performClick();
		assertEquals(app.getString(R.string.makeup_install_app_tips), ShadowToast.getTextOfLatestToast());
		shadowOf(app).checkActivities(false);
	}

	/** Back closes the screen; home, camera, photo editor and makeup editor are opened in its place. */
	private void checkNavigation(Activity screen, Uri photo) {
		Intent intent = screen.getIntent();
		int[] buttons = { R.id.mk_lanveria_share_back, R.id.mk_lanveria_share_home, R.id.mk_lanveria_share_gocamera,
				R.id.mk_lanveria_share_goedit, R.id.mk_lanveria_share_gomakeup };
		String[] targets = { null, "com.brarara.makeup.beautymakeup.BeautySnapMainActivity", CameraActivity.class.getName(),
				EditPhotoActivity.class.getName(), MakeUpActivity.class.getName() };
		for (int i = 0; i < buttons.length; i++) {
			Activity activity = open(screen.getClass(), intent);
			Intent next = click(activity, buttons[i]);
			assertTrue(activity.isFinishing());
			assertEquals(targets[i], next == null ? null : next.getComponent().getClassName());
			assertEquals(i == 1, next != null && next.getBooleanExtra("do_not_show_flush", false));
			if (i > 2) {
				assertEquals(photo, next.getData());
				assertNotNull(app.getPackageManager().resolveActivity(next, 0));
			}
		}
	}

	@Test
	public void fromTheCameraTheShareScreenShowsThePhotoSharesItAndOpensTheOtherScreens() {
		LanveriaShareActivity activity = fromCamera(null);
		assertNotNull(((ImageView) activity.findViewById(R.id.mk_lanveria_result_image)).getDrawable());
		// From the camera the photo-edit button shows and the makeup button is hidden; the FB
		// screen below is the other way round.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mk_lanveria_share_goedit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mk_lanveria_share_gomakeup).getVisibility());
		checkShares(activity, PHOTO, R.id.mk_lanveria_share_msg);
		checkNavigation(activity, PHOTO);
	}

	@Test
	public void theCompareScreensConfirmOpensTheFbShareScreenThatSharesAndOpensTheOtherScreens() {
		Intent compare = editorSave();
		LanveriaShareForFBActivity activity = fromCompareScreen(compare);
		// The FB screen gets the compare intent's RESULT_URI string as its data URI, so that is
		// the photo its shares must carry.
		Uri result = Uri.parse(compare.getStringExtra("RESULT_URI"));
		assertEquals(result, activity.getIntent().getData());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mk_lanveria_share_gomakeup).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.mk_lanveria_share_goedit).getVisibility());
		checkShares(activity, result, R.id.messenger_send_button);
		checkNavigation(activity, result);
	}

	@Test
	public void fromTheEditorsSaveItShowsBeforeAndAfterAndEachButtonOpensItsScreen() {
		Intent intent = editorSave();
		ShareComparedActivity activity = open(ShareComparedActivity.class, intent);
		ImageView original = (ImageView) activity.findViewById(R.id.next_original);
		assertNotNull(original.getDrawable());
		assertNotNull(((ImageView) activity.findViewById(R.id.next_result)).getDrawable());
		// The before image takes half the screen width, leaving the other half to the result.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels / 2, original.getLayoutParams().width);
		assertEquals(View.GONE, activity.findViewById(R.id.next_modeling).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.share_hint_bg).getVisibility());
		activity.findViewById(R.id.share_hint_know).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.share_hint_bg).getVisibility());

		Intent share = click(activity, R.id.next_save);
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(intent.getStringExtra("RESULT_URI"), share.getStringExtra("picpath"));
		Intent makeup = click(activity, R.id.next_makeup);
		assertEquals(MakeUpActivity.class.getName(), makeup.getComponent().getClassName());
		// The makeup button reopens the editor on module 2 with the result photo.
		assertEquals(2, makeup.getIntExtra("makeup_module", 0));
		assertEquals(intent.getStringExtra("RESULT_URI"), makeup.getDataString());
		activity.findViewById(R.id.next_cancel_btn).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		// A new instance opened from the same intent keeps the hint hidden, so dismissing it is
		// remembered beyond the activity that showed it.
		ShareComparedActivity again = open(ShareComparedActivity.class, intent);
		assertEquals(View.GONE, again.findViewById(R.id.share_hint_bg).getVisibility());
	}

	/**
	 * Returns null both when no dialog exists and when the latest one has been dismissed, so a
	 * closed prompt reads the same as no prompt.
	 */
	private String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing()
				? ((TextView) dialog.findViewById(R.id.makeup_dialog_content)).getText().toString() : null;
	}

	/**
	 * Feeding RESULT_OK back for the started share counts as a completed share; the path share in
	 * the test below gets RESULT_CANCELED and must not count.
	 */
	private void shareOk(Activity activity) {
		Intent sent = click(activity, R.id.mk_lanveria_share_instagram);
		shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null);
	}

	@Test
	public void theSecondOkShareAsksEnjoyingThenForARatingOrForFeedback() {
		// The first OK share shows nothing, the cancelled one adds nothing, the second OK share
		// asks; once the rating is opened, a third OK share does not ask again.
		LanveriaShareActivity activity = fromCamera(null);
		shareOk(activity);
		assertEquals(null, dialogText());
		shadowOf(activity).receiveResult(click(activity, R.id.mk_lanveria_share_path), Activity.RESULT_CANCELED, null);
		assertEquals(null, dialogText());
		shareOk(activity);
		assertEquals("Enjoying BeautySnap?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.makeup_dialog_confirm_btn).performClick();
		assertTrue(dialogText().startsWith("How about a rating"));
		// The rating dialog's confirm is reached through its window's decor view, so the View
		// overload of click is used.
		Intent web = click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.makeup_dialog_confirm_btn);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(PLAY_PAGE, web.getStringExtra("url"));
		shareOk(activity);
		assertEquals(null, dialogText());

		// With this preferences file cleared first, the FB screen is expected to ask after two OK
		// shares of its own.
		app.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE).edit().clear().commit();
		LanveriaShareForFBActivity fb = fromCompareScreen(new Intent().putExtra("RESULT_URI", PHOTO.toString()).putExtra("WHERE_FROM", 1));
		shareOk(fb);
		shareOk(fb);
		assertEquals("Enjoying BeautySnap?", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.makeup_dialog_cancel_btn).performClick();
		assertTrue(dialogText().startsWith("Would you mind"));
		Intent feedback = click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.makeup_dialog_confirm_btn);
		assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
	}

	/** The stats server's reports, once the reports sent so far have come in. */
	private String reports(int expected) throws InterruptedException {
		for (int i = 0; i < 50 && StatsServer.reports.size() < expected; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(300);
		return String.join("\n", StatsServer.reports);
	}

	@Test
	public void theMakeupParamsAreReportedOncePerScreenWithTheDeviceIds() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Fixed device and subscriber ids make the imei and imsi fields in the report checkable.
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSubscriberId("460001234567890");
		StatsServer.reports.clear();
		// Two shares from one screen give a single report; its form-encoded params turn "[1, 2]"
		// into %5B1%2C+2%5D, with brackets and comma percent-encoded and the space as a plus.
		LanveriaShareActivity activity = fromCamera("[1, 2]");
		click(activity, R.id.mk_lanveria_share_line);
		click(activity, R.id.mk_lanveria_share_instagram);
		String report = reports(1);
		assertEquals(1, StatsServer.reports.size());
		assertTrue(report, report.contains("makeupParams=%5B1%2C+2%5D") && report.contains("imei=356938035643809")
				&& report.contains("imsi=460001234567890"));
		// A new screen with the same params reports again, so the once-only rule is per screen
		// instance.
		click(fromCamera("[1, 2]"), R.id.mk_lanveria_share_bbm);
		reports(2);
		assertEquals(2, StatsServer.reports.size());

		LanveriaShareForFBActivity fb = fromCompareScreen(new Intent().putExtra("RESULT_URI", PHOTO.toString())
				.putExtra("makeup_params", "[3]"));
		// The line share and two Messenger sends on the FB screen add one report in all, the
		// third, carrying its own params "[3]".
		click(fb, R.id.mk_lanveria_share_line);
		click(fb, R.id.messenger_send_button);
		click(fb, R.id.messenger_send_button);
		assertTrue(reports(3).endsWith("makeupParams=%5B3%5D"));
		assertEquals(3, StatsServer.reports.size());
	}

	@Test
	public void theOpenedScreensWorkForTheirCallers() throws Exception {
		WebActivity web = open(WebActivity.class, new Intent().putExtra("url", PLAY_PAGE));
		// The WebView is the first child of the content frame, and its last loaded URL is what the
		// url extra asked for.
		WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(PLAY_PAGE, shadowOf(page).getLastLoadedUrl());

		FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
		((EditText) feedback.findViewById(R.id.feedback_text)).setText("More lipsticks");
		Intent mail = click(feedback, R.id.feedback_send);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:service@vendor.example", mail.getDataString());
		assertEquals("More lipsticks", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(feedback.isFinishing());

		// The compare screen's save gives a picture; the About screen (state 1) none: the app's page is shared.
		ShareActivity share = open(ShareActivity.class, new Intent().putExtra("state", 0).putExtra("picpath", PHOTO.toString()));
		Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(PHOTO, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(share.isFinishing());
		open(ShareActivity.class, new Intent().putExtra("state", 1));
		send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(PLAY_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

		// The goods button's keys: their products from the shop, as the share panel's guide shows them.
		MakeupProductActivity products = open(MakeupProductActivity.class, new Intent().putExtra("keys", "'Blusher1','Lips1'"));
		ExpandableListView list = (ExpandableListView) products.findViewById(R.id.product_list);
		ExpandableListAdapter goods = Wait.until(() -> list.getExpandableListAdapter());
		assertEquals(2, goods.getGroupCount());
		View product = goods.getGroupView(1, false, null, list);
		assertEquals("Blusher, peach", ((TextView) product.findViewById(R.id.shop_goods_name)).getText().toString());
		// a product no market sells yet (no price info) is listed without markets
		LocalServer.add("/shop/", exchange -> LocalServer.sendJson(exchange, "{\"data\":[{\"smid\":\"102\",\"brand\":\"Rosa\","
				+ "\"goodsname\":\"Velvet lipstick, berry\",\"goodsimage\":\"http://127.0.0.1:18080/files/shop/lips2.png\",\"priceinfo\":\"\"}]}"));
		ExpandableListView unsold = (ExpandableListView) open(MakeupProductActivity.class, new Intent().putExtra("keys", "'Lips2'"))
				.findViewById(R.id.product_list);
		assertEquals(0, Wait.until(() -> unsold.getExpandableListAdapter()).getChildrenCount(0));
	}

	@Test
	public void afterMakeupGoodsAreTheTriedItemsOfConfigTxtAndModelingOpensTheDecorator() {
		// Shadow (type 7) and lips (13) on: their values follow the header, the last one (the strength) not compared.
		int[] levels = new int[22 + 13 + 4];
		levels[7] = 1;
		levels[13] = 1;
		System.arraycopy(new int[] { 60, 120, 90, 2, 0, 0, 0, 0, 0, 0, 0, 0, 7 }, 0, levels, 22, 13);
		System.arraycopy(new int[] { 200, 30, 60, 7 }, 0, levels, 35, 4);
		ShareComparedActivity activity = open(ShareComparedActivity.class, afterMakeup().putExtra("adjustConfig", levels));
		// After the makeup module, the compare screen hides its makeup button and shows no hint.
		assertEquals(View.GONE, activity.findViewById(R.id.next_makeup).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.share_hint_bg).getVisibility());

		Intent goods = click(activity, R.id.go_goods);
		assertEquals(MakeupProductActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("'Shadow2','Lips1'", goods.getStringExtra("keys"));
		Intent decorate = click(activity, R.id.next_modeling);
		assertEquals(PHOTO, decorate.getData());
		// The modeling intent has to resolve to the decorate screen and carry the photo as its
		// data.
		assertEquals("com.brarara.sdk.decorate.DecorateActivity", app.getPackageManager().resolveActivity(decorate, 0).activityInfo.name);
	}

	@Test
	public void theChooserShareAttachesThePhotoAsAUri() {
		// The static flag is put back in finally even when an assertion fails, so later tests
		// still take the internal share path.
		MakeupConfig.internalShareEnabled = false;
		try {
			// With internal sharing off, the save button starts a chooser instead of
			// ShareActivity, and the photo goes in the wrapped intent as a URI.
			Intent chooser = click(open(ShareComparedActivity.class, afterMakeup()), R.id.next_save);
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(PHOTO, send.getParcelableExtra(Intent.EXTRA_STREAM));
		} finally {
			MakeupConfig.internalShareEnabled = true;
		}
	}

	@Test
	public void aPhotoThatCannotBeDecodedLeavesTheScreenOpen() {
		String missing = "content://media/external/images/media/999";
		ShareComparedActivity activity = open(ShareComparedActivity.class,
				new Intent().putExtra("ORIGINAL_URI", missing).putExtra("RESULT_URI", missing).putExtra("WHERE_FROM", 1));
		// An undecodable photo does not close this screen, and the save still passes the URI
		// string on as picpath.
		assertFalse(activity.isFinishing());
		assertEquals(missing, click(activity, R.id.next_save).getStringExtra("picpath"));
	}
}
