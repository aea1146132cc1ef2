/*
 * Drives the plugin home screen under Robolectric along three paths: the first start with its
 * guide dialog, a later start whose welcome view covers the resource loading, and the plugin box
 * filled from the listed plugins. Each test starts the host, then replaces the AsyncTask executor.
 * The replacement either runs background work inline or holds it in a list until the test runs it.
 */
package com.brarara.makeup.pluginFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.beautymakeup.MakeupMainActivityTest;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.lanvetro.market.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// PluginManager is a singleton that outlives each test; sending back through it and then
		// draining the main looper lets its pending messages run before the next test starts.
		PluginManager.getInstance().onBackKey();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theGuideComesFirstThenEachTileAndButtonOpensItsTarget() {
		Host.start(app);
		// Runnable::run makes each AsyncTask execute at once on the calling thread, so the
		// screen's loading has finished when setup() returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PluginMainActivity home = Robolectric.buildActivity(PluginMainActivity.class).setup().get();
		// No startup_guide preference is written in this test, so the guide dialog is expected in
		// place of the welcome view.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(home.welcomeView);
		// tiles[i] pairs with targets[i], so the two arrays must keep the same length and order.
		int[] tiles = {R.id.makeup_beauty_btn, R.id.makeup_makeup_btn, R.id.makeup_trial_btn, R.id.makeup_school_btn,
				R.id.makeup_plugin_source_center_btn, R.id.makeup_plugin_about_btn, R.id.makeup_recommand};
		String[] targets = {"MakeUpActivity1", "MakeUpActivity2", "ThemeSeleteActivity", "SchoolMainActivity",
				"SourceCenterActivity", "AboutMakeupActivity", "ActivityNewsTopsList"};
		for (int i = 0; i < tiles.length; i++) {
			View tile = home.findViewById(tiles[i]);
			View icon = tile.findViewById(R.id.box_plugin_icon);
			// A tile that holds a box_plugin_icon is clicked through that icon, otherwise through
			// the tile itself.
			assertEquals(targets[i], MakeupMainActivityTest.click(icon != null ? icon : tile));
		}
	}

	@Test
	public void laterTheWelcomeStaysUntilTheResourcesAreLoaded() {
		Host.start(app);
		// Marking the guide as shown skips the dialog; commit() writes at once, before the
		// activity is built and reads it.
		app.getSharedPreferences("startup_guide", 0).edit().putBoolean("shown", true).commit();
		// Deleting the folder at MakeUpActivity.basePath gives the screen resources to load again,
		// so the welcome has work to wait for.
		FileUtils.deleteFile(new File(MakeUpActivity.basePath));
		List<Runnable> tasks = new ArrayList<Runnable>();
		// The tasks are queued, not run, so the loading stays held back while the looper advances.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		PluginMainActivity home = Robolectric.buildActivity(PluginMainActivity.class).setup().get();
		// Two seconds of main looper time pass with the loading still queued, and the welcome must
		// still be showing after them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, home.welcomeView.getVisibility());
		// Running the queued tasks on the test thread finishes the loading; the following second
		// of looper time delivers their results to the screen.
		for (Runnable task : tasks) {
			task.run();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, home.welcomeView.getVisibility());
	}

	@Test
	public void theListedPluginsFillTheBoxsNextPageAndATapGetsOne() throws Exception {
		Host.start(app);
		app.getSharedPreferences("startup_guide", 0).edit().putBoolean("shown", true).commit();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PluginMainActivity home = Robolectric.buildActivity(PluginMainActivity.class).setup().get();
		// Polls up to 300 times, advancing the looper 100 ms and sleeping 10 ms so other threads
		// progress, until two holders exist; on timeout the loop ends quietly and the asserts
		// below fail.
		for (int i = 0; i < 300 && home.itemHolders.size() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		ViewPager pager = (ViewPager) home.findViewById(R.id.box_viewpager);
		// Two holders give the box a second page, and the indicator has one child per page.
		assertEquals(2, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.box_indicator)).getChildCount());
		PluginHolder tips = null;
		for (PluginHolder holder : home.itemHolders.values()) {
			// Each holder's new badge is found under the same parent as its state view.
			View badge = ((View) holder.stateView.getParent()).findViewById(R.id.box_plugin_icon_new);
			assertEquals(View.VISIBLE, badge.getVisibility());
			tips = holder.titleText.getText().toString().equals("Makeup Tips") ? holder : tips;
		}
		// Tapping the state view of that holder starts its download.
		tips.stateView.performClick();
		// a message at a time: the download's start and its install may come in together
		for (int i = 0; i < 2000 && tips.progressLayout.getVisibility() != View.VISIBLE; i++) {
			// When the looper is idle, sleeping lets the download thread post more work; otherwise
			// a single task runs, so visibility is checked between messages. The loop is bounded
			// to 2000 rounds.
			if (shadowOf(Looper.getMainLooper()).isIdle()) {
				Thread.sleep(10);
			} else {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
		}
		assertEquals(View.VISIBLE, tips.progressLayout.getVisibility());
		// The install then arrives as a started activity whose data path ends in the downloaded
		// apk.
		Intent install = Wait.until(() -> shadowOf(app).getNextStartedActivity());
		assertTrue(install.getData().getPath().endsWith("/apk/makeuptips.apk"));
	}
}
