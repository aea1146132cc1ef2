/*
 * Opens the makeup editor, saves, and works through the share panel that the save reveals: chat
 * app shares, a sign-in then comment-and-post flow for two services, the system chooser, the
 * navigation buttons, and a shopping guide filled from a product lookup. Packages installed
 * through Host.install at different version numbers decide which chat share buttons start an
 * intent and which only show a toast. The network is taken away through the shadow
 * ConnectivityManager to check the offline messages. The helpers click a view and then drain the
 * main looper, or poll with short sleeps for work that finishes off the main thread.
 */
package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareControllerTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		// Background steps run at once on the calling thread, so async work such as the save
		// finishes inside the click that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FileUtils.unzipAssets(app, "makeup.zip");
	}

	/** The editor on module, with the lips item Lips1 of the adjust config when asked, saved. */
	private MakeUpActivity saved(int module, boolean lips) {
		MakeUpActivity activity = MakeUpActivityTest.open(module);
		if (lips) {
			// Lips1 alone, whatever style the module opened with
			activity.getCurrentModule().setLevels(ColorCodec.mergeLevels(13, new int[] { 200, 30, 60, 60 },
					activity.getDefaultLevels()));
		}
		activity.findViewById(R.id.makeup_save_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shadowOf(app).clearNextStartedActivities();
		return activity;
	}

	private static void click(MakeUpActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the condition before each sleep, so a condition that already holds returns at once;
	 * otherwise it tries up to 100 times at 50 ms, about five seconds, draining the looper each
	 * time so callbacks posted from other threads are handled before failing with "timed out".
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("timed out", i < 100);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The one-slot array lets the lambda keep the intent it polled, since a lambda can only
	 * capture effectively final locals; each poll takes the head of the started-activity queue.
	 */
	private Intent next() throws InterruptedException {
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		return started[0];
	}

	private void assertToast(int text) {
		assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachShareButtonReachesItsService() throws Exception {
		// In sharesToMissingOrOldAppsSaySo the first package installed at 1 gets a toast on its
		// friends button, so the larger number here is what lets both of its buttons start
		// intents.
		Host.install(app, "com.tencent.mm", 553779201);
		Host.install(app, "com.tencent.mobileqq", 1);
		MakeUpActivity activity = saved(1, false);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.share_panel).getVisibility());
		// No makeup item used: no shop guide (and no crash on the missing codes).
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.shopping_guide).getVisibility());

		// The two buttons for the same package differ only in the "scene" extra: 0 for this one, 1
		// for the other.
		click(activity, R.id.wx_frend);
		assertEquals(0, next().getIntExtra("scene", -1));
		click(activity, R.id.friend);
		Intent wechat = next();
		assertEquals("com.tencent.mm", wechat.getPackage());
		assertEquals(1, wechat.getIntExtra("scene", -1));
		click(activity, R.id.qq);
		Intent qq = next();
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertTrue(qq.getStringExtra("imageLocalUrl").endsWith(".jpg"));

		// For each service the first click signs in and toasts success; the comment typed in is
		// then posted, and a successful post hides the comment panel.
		for (int service : new int[] { R.id.sina, R.id.rr }) {
			click(activity, service);
			assertToast(R.string.Community_Authorize_Success);
			((EditText) activity.findViewById(R.id.camera_share_comment_input)).setText("my look");
			click(activity, R.id.camera_share_sen_btn_view);
			assertToast(R.string.share_sent);
			assertEquals(View.GONE, activity.findViewById(R.id.camera_share_comment_panel).getVisibility());
		}

		click(activity, R.id.doShare);
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent, and its stream path has to equal the local image path
		// given to the second package, so both shares use the same saved JPEG.
		Uri file = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(qq.getStringExtra("imageLocalUrl"), file.getPath());
		click(activity, R.id.goto_filter);
		Intent edit = next();
		assertEquals("com.brarara.sdk.imageedit.editphoto.EditPhotoActivity", edit.getComponent().getClassName());
		assertEquals("content", edit.getData().getScheme());

		// Returning to the modules swaps the share panel back out for the module layout.
		click(activity, R.id.goto_makeupModule);
		assertEquals(View.GONE, activity.findViewById(R.id.share_panel).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		click(activity, R.id.btn_home);
		assertEquals("com.brarara.makeup.beautymakeup.BeautySnapMainActivity", next().getComponent().getClassName());
		click(activity, R.id.btn_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shopGuideListsTheProductsOfTheMakeupUsed() throws Exception {
		// Module 2 with only the Lips1 levels set gives exactly one product group in the guide.
		MakeUpActivity activity = saved(2, true);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.shopping_guide_container);
		// The adapter is set only when the product lookup completes off the main thread, so it is
		// polled for instead of read at once.
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shopping_guide).getVisibility());
		ExpandableListAdapter products = list.getExpandableListAdapter();
		assertEquals(1, products.getGroupCount());
		View product = products.getGroupView(0, true, null, list);
		assertEquals("Rosa", ((TextView) product.findViewById(R.id.shop_brand)).getText().toString());
		assertEquals("Velvet lipstick, coral", ((TextView) product.findViewById(R.id.shop_goods_name)).getText().toString());
		assertNotNull(((ImageView) product.findViewById(R.id.shop_image)).getDrawable());
		assertEquals(2, products.getChildrenCount(0));
		View market = products.getChildView(0, 1, true, null, list);
		assertEquals("13.50", ((TextView) market.findViewById(R.id.shop_market_price)).getText().toString());
		market.findViewById(R.id.shop_buy).performClick();
		// Buying from the second child row opens that market's goods URL, with a shop query
		// parameter.
		assertEquals("http://shop.example/goods/101?shop=2", next().getDataString());
	}

	@Test
	public void withoutNetworkTheShopAndTheSharesSaySo() throws Exception {
		ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so the last part of the test can go back online.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		MakeUpActivity activity = saved(2, true);
		// The offline toast comes from the async product lookup, so it is polled for rather than
		// read right after the save.
		waitFor(() -> app.getString(R.string.makeup_source_no_network).equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(View.VISIBLE, activity.findViewById(R.id.shopping_guide).getVisibility());
		for (int service : new int[] { R.id.sina, R.id.rr }) {
			// Clearing the toasts means a toast left over from the previous service cannot satisfy
			// the next assertion.
			ShadowToast.reset();
			click(activity, service);
			assertToast(R.string.share_no_network);
		}

		// the network drops between the Weibo sign-in and the post: the post fails, its comment stays
		shadowOf(network).setActiveNetworkInfo(online);
		click(activity, R.id.sina);
		shadowOf(network).setActiveNetworkInfo(null);
		click(activity, R.id.camera_share_sen_btn_view);
		assertToast(R.string.share_failed);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_share_comment_panel).getVisibility());
	}

	@Test
	public void sharesToMissingOrOldAppsSaySo() throws Exception {
		MakeUpActivity activity = saved(1, false);
		click(activity, R.id.wx_frend);
		assertToast(R.string.camera_share_wx_toast);
		click(activity, R.id.qq);
		assertToast(R.string.camera_share_qq_toast);
		Host.install(app, "com.tencent.mm", 1);
		click(activity, R.id.friend);
		assertToast(R.string.camera_share_wxf_toast);
		// Without the apps, or with one too old, each click only toasts and nothing is started.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
