/*
 * Robolectric test that the recommend screen fills its container with one item per listed plugin,
 * each with a title, an icon and a new badge. The badge's visibility depends on whether the plugin
 * is installed. The After hook sends a back key to the PluginManager singleton and drains the main
 * looper, so state the screen left in the manager does not carry into the next test.
 */
package com.brarara.makeup.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.pluginFramework.PluginManager;
import com.brarara.makeup.pluginFramework.ui.MyPluginCircleView;
import com.lanvetro.market.Wait;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MakeupRecommendActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		PluginManager.getInstance().onBackKey();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheListedPluginsOnceTheyComeWithIconsAndTheNewBadgeOfThoseToGet() throws Exception {
		Host.start(app);
		// Skin Beauty is installed at version 3, so its badge is expected hidden, while the
		// uninstalled Makeup Tips shows it.
		Host.install(app, "com.brarara.skinbeauty", 3);
		MakeupRecommendActivity activity = Robolectric.buildActivity(MakeupRecommendActivity.class).setup().get();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.makeup_recommend_container);
		// Items arrive asynchronously; the wait ends when both are in the container, in listed
		// order.
		Wait.until(() -> container.getChildCount() == 2);
		String[] titles = {"Skin Beauty", "Makeup Tips"};
		int[] badges = {View.GONE, View.VISIBLE};
		for (int i = 0; i < 2; i++) {
			View item = container.getChildAt(i);
			assertEquals(titles[i], ((TextView) item.findViewById(R.id.box_plugin_title)).getText().toString());
			assertEquals(badges[i], item.findViewById(R.id.box_plugin_icon_new).getVisibility());
			assertNotNull(((MyPluginCircleView) item.findViewById(R.id.box_plugin_icon)).getIcon());
		}
	}
}
