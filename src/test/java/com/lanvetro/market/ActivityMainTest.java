package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

	@Test
	public void buttonsOpenTheMarketScreensAndTabHostsShowTheirFirstTab() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
		int[] buttons = {R.id.mk_btn_news, R.id.mk_btn_rating, R.id.mk_btn_type, R.id.mk_btn_search, R.id.mk_btn_system,
				R.id.mk_btn_login, R.id.mk_btn_setting, R.id.mk_btn_about, R.id.mk_btn_feedback};
		Class<?>[] screens = {ActivityNewsList.class, ActivityRatingList.class, ActivityTypeList.class, ActivitySearch.class,
				ActivitySystem.class, ActivityLogin.class, ActivitySetting.class, DialogAbout.class, DialogFeedback.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		Class<?>[] hosts = {ActivityNewsList.class, ActivityRatingList.class, ActivityTypeList.class};
		Class<?>[] firstTabs = {ActivityNewsTopsList.class, ActivityRatingCountList.class, ActivityTypeGameList.class};
		for (int i = 0; i < hosts.length; i++) {
			android.app.TabActivity host = (android.app.TabActivity) Robolectric.buildActivity(hosts[i].asSubclass(Activity.class), new Intent()).setup().get();
			assertEquals(3, host.getTabWidget().getTabCount());
			assertTrue(firstTabs[i].isInstance(host.getLocalActivityManager().getCurrentActivity()));
		}
	}
}
