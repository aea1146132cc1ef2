/*
 * Robolectric tests of the contact screen: each row starts an intent whose action and data are
 * read through the activity's shadow, and the back button finishes it. The second test sets the
 * static MakeupConfig.isCustomEdition flag and resets it in finally, so later tests see the
 * default edition even if an assertion fails.
 */
package com.brarara.makeup.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.common.MakeupConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

	@Test
	public void rowsOpenMailWebAndDialAndBackCloses() {
		ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);

		activity.findViewById(R.id.emailLayout).performClick();
		Intent mail = shadowOf(activity).getNextStartedActivity();
		// Mail uses ACTION_SENDTO with a mailto URI, the web row uses ACTION_VIEW, and the phone
		// row uses ACTION_DIAL, which opens the dialer without placing a call.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:service@vendor.example", mail.getDataString());

		activity.findViewById(R.id.titileLayout).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.vendor.example", web.getDataString());

		activity.findViewById(R.id.telphoneLayout).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

		activity.findViewById(R.id.backBtn).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theCustomEditionsRowMailsTheAddressItShows() {
		// The flag is set before the build so the screen comes up as the custom edition.
		MakeupConfig.isCustomEdition = true;
		try {
			ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
			activity.findViewById(R.id.emailLayout).performClick();
			assertEquals("mailto:support@partner.example", shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			MakeupConfig.isCustomEdition = false;
		}
	}
}
