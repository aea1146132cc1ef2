/*
 * Opens the ad dialog over a plain activity after AdTests.init with the camera key, then checks
 * the grid and the exposure report. The grid's adapter must hold three ads, and the third child's
 * title is read once layout has made three children. The exposure event received by AdServer must
 * name ad groups 11, 12 and 13 in its ad_info.
 */
package com.lanveria.boyaaad.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.widget.AdGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdDialogManagerTest {

	@Test
	public void gridDialogShowsTheListAdsAndReportsTheirExposure() throws Exception {
		AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);

		assertEquals(1, AdDialogManager.getInstance().show(activity, true));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final AdGridView grid = AdDialogManager.getInstance().adView;
		assertEquals(3, grid.getAdapter().getCount());
		// Children appear only after layout passes, which the looper idling inside waitFor lets
		// run.
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getChildCount() == 3;
			}
		});
		assertEquals("Music Box", ((TextView) grid.getChildAt(2).findViewById(R.id.ad_title)).getText().toString());
		Map<String, String> exposure = AdTests.event("exposure");
		String info = exposure.get("ad_info");
		assertTrue(info, info.contains("\"adgroup_id\":11") && info.contains("\"adgroup_id\":12") && info.contains("\"adgroup_id\":13"));
	}
}
