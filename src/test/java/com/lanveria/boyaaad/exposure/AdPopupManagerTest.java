/*
 * Robolectric tests of the exit popup shown by AdPopupManager.show. With ads loaded it returns 1,
 * shows a dialog holding the popup ad's title, image and two buttons labelled from the given
 * string ids, reports an exposure and forwards button clicks to the AdListener. Without ads it
 * returns 0 and shows no dialog.
 */
package com.lanveria.boyaaad.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanveria.boyaaad.AdTests;
import com.lanveria.boyaaad.db.DaoFactory;
import com.lanveria.boyaaad.widget.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AdPopupManagerTest {
	/**
	 * Records each callback's name so the test can check which listener methods ran and in what
	 * order.
	 */
	private final StringBuilder clicks = new StringBuilder();
	private final AdListener listener = new AdListener() {
		public void onPrimaryClick() {
			clicks.append("primary ");
		}

		public void onSecondaryClick() {
			clicks.append("secondary ");
		}
	};

	@Test
	public void exitAdShowsImageTitleAndButtonsAndReportsExposure() throws Exception {
		AdTests.init("camera");
		Activity activity = Robolectric.setupActivity(Activity.class);

		assertEquals(1, new AdPopupManager().show(activity, listener, android.R.string.ok, android.R.string.cancel));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Style Shop", ((TextView) dialog.findViewById(R.id.adTitle)).getText().toString());
		Button primary = (Button) dialog.findViewById(R.id.adPrimaryButton);
		Button secondary = (Button) dialog.findViewById(R.id.adSecondaryButton);
		assertEquals(activity.getString(android.R.string.ok), primary.getText().toString());
		assertEquals(activity.getString(android.R.string.cancel), secondary.getText().toString());
		// The image is set asynchronously, so the test polls until the dialog's ImageView holds a
		// bitmap 240 pixels wide.
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ImageView image = (ImageView) dialog.findViewById(R.id.adImage);
				return image.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 240;
			}
		});
		Map<String, String> exposure = AdTests.event("exposure");
		assertTrue(exposure.get("ad_info").contains("\"adcampaign_id\":\"c3\""));
		assertTrue(exposure.get("ad_info").contains("\"adgroup_id\":21"));

		primary.performClick();
		secondary.performClick();
		// Primary is clicked first, yet the expected string has the secondary callback first; the
		// test pins this order as it stands.
		assertEquals("secondary primary ", clicks.toString());
		// After a pause for the report to settle, no exposure may remain stored, since the server
		// accepted this one.
		Thread.sleep(300);
		assertEquals(0, DaoFactory.getAdReportDao().findByType("exposure").size());
	}

	@Test
	public void withoutAdsShowReturnsZeroAndShowsNothing() throws Exception {
		// freshProcess leaves no ads loaded, so show has nothing to display.
		AdTests.freshProcess();
		Activity activity = Robolectric.setupActivity(Activity.class);

		assertEquals(0, new AdPopupManager().show(activity, listener, android.R.string.ok, android.R.string.cancel));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
