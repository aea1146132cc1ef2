/*
 * Robolectric tests of the market's main screen and its tabbed screens. Each main button must
 * start its screen, and each tab host must hold three tabs with the first tab's activity current.
 * Back must finish each screen, and destroying a tab's list activity must not kill the process, as
 * ShadowProcess records.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	@Test
	public void buttonsOpenTheMarketScreensAndTabHostsShowTheirFirstTab() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
		// buttons and screens are parallel arrays: the i-th button must start the i-th class, so
		// both must change together.
		int[] buttons = {R.id.mk_btn_news, R.id.mk_btn_rating, R.id.mk_btn_type, R.id.mk_btn_search, R.id.mk_btn_system,
				R.id.mk_btn_login, R.id.mk_btn_setting, R.id.mk_btn_about, R.id.mk_btn_feedback};
		Class<?>[] screens = {ActivityNewsList.class, ActivityRatingList.class, ActivityTypeList.class, ActivitySearch.class,
				ActivitySystem.class, ActivityLogin.class, ActivitySetting.class, DialogAbout.class, DialogFeedback.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each started intent off the shadow's queue, so every
			// click is checked against its own intent.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		Class<?>[] hosts = {ActivityNewsList.class, ActivityRatingList.class, ActivityTypeList.class};
		Class<?>[] firstTabs = {ActivityNewsTopsList.class, ActivityRatingCountList.class, ActivityTypeGameList.class};
		for (int i = 0; i < hosts.length; i++) {
			// Each host is built with an empty intent and cast to TabActivity, so every class in
			// hosts must extend it.
			android.app.TabActivity host = (android.app.TabActivity) Robolectric.buildActivity(hosts[i].asSubclass(Activity.class), new Intent()).setup().get();
			assertEquals(3, host.getTabWidget().getTabCount());
			// The first tab's activity must be the current one in the host's local activity
			// manager right after setup.
			assertTrue(firstTabs[i].isInstance(host.getLocalActivityManager().getCurrentActivity()));
		}
	}

	@Test
	public void backLeavesTheScreensAndATabClosedEndsNoProcess() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		// the installed apps opened without the flag; the tab screens on their second tab
		Class<?>[] screens = {ActivitySystem.class, ActivitySearch.class, ActivityNewsList.class, ActivityRatingList.class, ActivityTypeList.class};
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent()).setup().get();
			if (activity instanceof TabActivity) {
				((TabActivity) activity).getTabHost().setCurrentTab(1);
			}
			// Both the down and the up event are sent, as a real key press delivers them.
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(screen.getName(), activity.isFinishing());
		}
		// a tab's list closed, as on rotation or when its tab screen closes
		Class<?>[] tabs = {ActivityNewsRecommendList.class, ActivityRatingCountList.class, ActivityRatingAvgList.class};
		for (Class<?> tab : tabs) {
			// Runs each tab list through its whole lifecycle, up to destroy.
			Robolectric.buildActivity(tab.asSubclass(Activity.class), new Intent()).setup().pause().stop().destroy();
			// Destroying the list must not have killed the test's own pid.
			assertFalse(tab.getName(), ShadowProcess.wasKilled(Process.myPid()));
		}
	}
}
