/*
 * Runs the scan screen on a content photo URI and checks what it does next: with a face it starts
 * the makeup editor with the points, with an undecodable photo it closes, and with no face it
 * shows a popup offering manual placement. Async tasks run inline and the main looper is drained
 * after setup, so each check sees the finished scan. The second test serves a single-colour PNG
 * through a media store provider, then checks that the editor opened on that photo reproduces the
 * same fallback points.
 */
package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.host.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Each async task's background step runs at once on the calling thread, so the scan's
		// detection finishes during activity setup and not on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * setup() takes the activity through create, start and resume; the looper is then drained so
	 * work posted back to the main thread has run before the caller reads the started intent or
	 * the finishing flag.
	 */
	private ScanActivity scan(Uri photo) {
		ScanActivity activity = Robolectric.buildActivity(ScanActivity.class, new Intent(Intent.ACTION_VIEW, photo))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void theScanFindsTheFaceAndOpensTheEditorWithItsPoints() {
		Host.start(app);
		Uri photo = Uri.parse("content://media/external/images/media/2");
		ScanActivity activity = scan(photo);
		// Reading the next started intent also removes it from the queue, so each such read sees
		// only what was started after the previous one.
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(MakeUpActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(photo, editor.getData());
		int[] positions = editor.getIntArrayExtra("positions");
		// The points travel as one flat int array extra, and only its length is pinned here.
		assertEquals(30, positions.length);
		assertTrue(activity.isFinishing());

		// a photo that cannot be decoded leaves nothing to scan: the screen closes
		assertTrue(scan(Uri.parse("content://media/external/images/media/999")).isFinishing());
	}

	@Test
	public void withoutAFaceThePointsArePlacedWhereFacesUsuallyAre() throws Exception {
		// A plain 300 by 400 bitmap in one flat colour gives the scan no face, which forces the
		// fallback path.
		Bitmap blank = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.rgb(90, 120, 160));
		File photos = folder.newFolder();
		try (FileOutputStream out = new FileOutputStream(new File(photos, "blank.png"))) {
			blank.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaStoreProvider.install(app, photos);
		Uri photo = Uri.parse("content://media/external/images/media/1");

		ScanActivity activity = scan(photo);
		// No editor is started on its own when no face is found; the screen waits for the choice
		// made in the popup.
		assertNull(shadowOf(activity).getNextStartedActivity());
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.scan_result_manual).performClick();
		// The click's follow-up start is posted, so the looper has to be drained before the editor
		// intent appears.
		shadowOf(Looper.getMainLooper()).idle();
		Intent editor = shadowOf(activity).getNextStartedActivity();
		int[] positions = editor.getIntArrayExtra("positions");
		// The values at index 0, 4 and 7 are compared with the bitmap's bounds (300 wide, 400
		// high), so the fallback points must land inside the photo.
		assertTrue(positions[0] > 0 && positions[4] < blank.getWidth() && positions[7] < blank.getHeight());

		// the editor places them so too, and says so
		FileUtils.unzipAssets(app, "makeup.zip");
		MakeUpActivity makeup = MakeUpActivityTest.open(new Intent(Intent.ACTION_VIEW, photo));
		assertEquals(app.getString(R.string.makeup_no_face), ShadowToast.getTextOfLatestToast());
		// The editor works out its own positions for the faceless photo, and these must match what
		// the scan screen sent.
		assertArrayEquals(positions, makeup.getPositionParams());
		assertFalse(makeup.isFinishing());
	}
}
