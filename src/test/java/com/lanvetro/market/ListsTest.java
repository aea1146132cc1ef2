/*
 * Drives the market's list screens against the local server that Host.start sets up. News tops
 * load a page at a time, cache their icons and open the detail screen on click; a category opens
 * its app list; the time ranking lists the newest first. Lists fill in the background, so each
 * check goes through Wait.until. That helper idles the main looper until the condition is non-null
 * and not false, or fails after 20 seconds.
 */
package com.lanvetro.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.lanvetro.market.model.SoftwareItem;
import com.lanvetro.market.util.PathConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
	}

	/**
	 * Casts the adapter item at that position to SoftwareItem and reads its name; positions count
	 * from the first data row.
	 */
	private static String name(ListView list, int position) {
		return ((SoftwareItem) list.getItemAtPosition(position)).name;
	}

	@Test
	public void newsTopsComePageByPageWithCachedIconsAndOpenTheDetail() throws Exception {
		ActivityNewsTopsList activity = Robolectric.setupActivity(ActivityNewsTopsList.class);
		final ListView list = (ListView) activity.findViewById(R.id.mk_list);
		// Ten items of the first page plus one extra row of the HeaderViewListAdapter that wraps
		// the list's own adapter.
		Wait.until(() -> list.getAdapter().getCount() == 10 + 1);
		assertEquals("Star Notes", name(list, 0));
		((com.lanvetro.market.widget.AsyncListAdapter<?>) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
				.onScroll(list, 5, 6, 11);
		// onScroll with first visible row 5 and 6 visible rows reaches the total of 11 (5 + 6 =
		// 11), which asks for the next page; the count then grows from 11 to 12.
		Wait.until(() -> list.getAdapter().getCount() == 12);

		final ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.mk_it_icon);
		// The icon must first land in the icon cache folder; only then does row 0's image stop
		// being the mk_icon_empty placeholder.
		Wait.until(() -> new File(PathConfig.basePath + "icon").list().length > 0);
		Wait.until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.mk_icon_empty);

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivitySoftwareInfo.class.getName(), detail.getComponent().getClassName());
		// Position 1's detail intent carries softId 2; getIntExtra's default of 0 would show the
		// extra missing.
		assertEquals(2, detail.getIntExtra("softId", 0));
	}

	@Test
	public void categoriesOpenTheirAppsAndRatingsComeInOrder() throws Exception {
		ActivityTypeResourceList types = Robolectric.setupActivity(ActivityTypeResourceList.class);
		final ListView typeList = (ListView) types.findViewById(R.id.mk_list);
		Wait.until(() -> typeList.getAdapter().getCount() == 2);
		assertEquals("Wallpapers", name(typeList, 0));
		typeList.performItemClick(typeList.getChildAt(0), 0, 0);
		Intent open = shadowOf(types).getNextStartedActivity();
		assertEquals(ActivityResourcesInfoList.class.getName(), open.getComponent().getClassName());

		// Passing the captured intent to the apps screen hands it the chosen category, which it
		// shows as the title "Wallpapers".
		ActivityResourcesInfoList apps = Robolectric.buildActivity(ActivityResourcesInfoList.class, open).setup().get();
		final ListView appList = (ListView) apps.findViewById(R.id.mk_list);
		Wait.until(() -> appList.getAdapter().getCount() == 2);
		assertEquals("Wallpapers", ((android.widget.TextView) apps.findViewById(R.id.mk_title)).getText().toString());
		assertEquals("Sea Wallpapers", name(appList, 0));
		assertEquals("City Lights", name(appList, 1));

		ActivityRatingTimeList newest = Robolectric.setupActivity(ActivityRatingTimeList.class);
		final ListView ratingList = (ListView) newest.findViewById(R.id.mk_list);
		// Waits for more than two rows rather than an exact count, then checks only the first two.
		Wait.until(() -> ratingList.getAdapter().getCount() > 2);
		// the time ranking: the newest first
		assertEquals("City Lights", name(ratingList, 0));
		assertEquals("Kart Cup", name(ratingList, 1));
	}
}
