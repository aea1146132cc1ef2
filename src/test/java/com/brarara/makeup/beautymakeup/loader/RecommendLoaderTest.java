package com.brarara.makeup.beautymakeup.loader;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.brarara.host.Host;
import com.brarara.makeup.beautymakeup.task.RecommendCallBack;
import com.brarara.makeup.beautymakeup.task.RecommendEntity;
import com.lanvetro.market.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendLoaderTest {

	@Test
	public void theListenerHearsWhetherTheTypeHasRecommendations() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.start(app);
		final List<Object> heard = new CopyOnWriteArrayList<Object>();
		new RecommendLoader(app, 1, needRefresh -> heard.add("1:" + needRefresh)).execute("");
		new RecommendLoader(app, 3, new RecommendCallBack() {
			@Override
			public void onBack(RecommendEntity recommend) {
				heard.add("3:" + recommend.items.length());
			}
		}).execute("");
		Wait.until(() -> heard.size() == 2);
		assertTrue(heard.toString(), heard.containsAll(Arrays.asList("1:true", "3:0")));
	}
}
