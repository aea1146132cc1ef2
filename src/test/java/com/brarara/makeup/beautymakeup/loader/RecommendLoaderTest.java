/*
 * Checks that RecommendLoader, run for type 3, calls back once with the entity it loaded, here one
 * whose items list is empty. The callback may run on another thread, so results go into a
 * CopyOnWriteArrayList and the test polls until one entry is there.
 */
package com.brarara.makeup.beautymakeup.loader;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.brarara.host.Host;
import com.brarara.makeup.beautymakeup.task.RecommendCallBack;
import com.brarara.makeup.beautymakeup.task.RecommendEntity;
import com.lanvetro.market.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendLoaderTest {

	@Test
	public void theListenerHearsWhetherTheTypeHasRecommendations() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
		final List<Object> heard = new CopyOnWriteArrayList<Object>();
		new RecommendLoader(app, 3, new RecommendCallBack() {
			@Override
			public void onBack(RecommendEntity recommend) {
				// Recording the type with the item count gives "3:0" when the type has no
				// recommendations.
				heard.add("3:" + recommend.items.length());
			}
		}).execute("");
		Wait.until(() -> heard.size() == 1);
		assertEquals("3:0", heard.get(0));
	}
}
