/*
 * Checks that an install referrer broadcast received before the ad SDK starts is kept and reported
 * later. The broadcast goes out first and the main looper runs its receiver, and only then does
 * AdTests.init start the SDK. The test waits for one install report on AdServer, whose fields must
 * carry report_mode referrer and each key of the encoded referrer on its own.
 */
package com.lanveria.boyaaad.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brarara.host.AdServer;
import com.lanveria.boyaaad.AdTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayIntsallReceiverTest {

	@Test
	public void theInstallReportSendsTheStoredReferrer() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "click_id%3Dk42%26token%3Dt7%26media_source%3Dfacebook%26adcampaign_id%3Dc9"));
		shadowOf(Looper.getMainLooper()).idle();

		AdTests.init("camera-play");
		AdTests.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AdServer.installs.size() == 1;
			}
		});
		Map<String, String> install = AdServer.installs.get(0);
		assertEquals("referrer", install.get("report_mode"));
		assertEquals("k42", install.get("click_id"));
		assertEquals("t7", install.get("token"));
		assertEquals("facebook", install.get("media_source"));
		assertEquals("c9", install.get("adcampaign_id"));
	}
}
