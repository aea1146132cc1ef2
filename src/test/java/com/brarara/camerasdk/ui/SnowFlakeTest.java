package com.brarara.camerasdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnowFlakeTest {

	@Test
	public void flakesFadeInThenStayOpaqueThenFadeOutAndKeepTheirShape() {
		for (int i = 0; i < 20; i++) {
			SnowFlake flake = SnowFlake.create(600, 900, Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888));
			assertTrue(flake.fadeInLimit > 225 && flake.fadeInLimit <= 375);
			assertTrue(flake.fadeOutStart > 450 && flake.fadeOutStart <= 600);
			assertEquals(flake.width / 2, flake.height);
		}
	}
}
