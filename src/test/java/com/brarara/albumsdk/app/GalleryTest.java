/*
 * Runs the album picker under Robolectric with native graphics. The test looks up the newest image
 * in the media store, opens the gallery twice, taps the first grid cell each time and checks where
 * the picked picture goes. With a target package and class in the extras, the gallery starts that
 * activity with the image's content URI and the module number, and stays open when is_finish is
 * false. With no extras it returns the URI as an OK result and finishes.
 */
package com.brarara.albumsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/**
	 * Expects exactly four cells in the grid, then clicks the first one, which the test takes to
	 * be the newest photo by date taken.
	 */
	private static Gallery pick(Intent intent) {
		Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gyalbum_grid);
		assertEquals(4, grid.getCount());
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		return gallery;
	}

	@Test
	public void listsThePhotosAndHandsTheChosenOneOn() {
		Host.start(RuntimeEnvironment.getApplication());
		// Sorting by date taken, newest first, puts in row 0 the image the first grid cell is
		// expected to show.
		Cursor newest = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
		newest.moveToFirst();
		// The expected URI is the external images URI with the row's id appended, the form both
		// runs check the gallery hands on.
		Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newest.getString(0));
		newest.close();

		Gallery gallery = pick(new Intent(RuntimeEnvironment.getApplication(), Gallery.class).putExtra("goto_packname", "com.other")
				.putExtra("goto_path", "com.other.Edit").putExtra("makeup_module", 2).putExtra("is_finish", false));
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(new ComponentName("com.other", "com.other.Edit"), next.getComponent());
		assertEquals(uri, next.getData());
		assertEquals(2, next.getIntExtra("makeup_module", 0));
		assertFalse(gallery.isFinishing());

		// No extras here, so the pick is checked as an activity result rather than a started
		// activity.
		gallery = pick(new Intent(RuntimeEnvironment.getApplication(), Gallery.class));
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
		assertEquals(uri, shadowOf(gallery).getResultIntent().getData());
		assertTrue(gallery.isFinishing());
	}
}
