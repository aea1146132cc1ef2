/*
 * Robolectric tests of the photo editor under native graphics, so rendered bitmaps hold real
 * pixels that can be compared. Before each test, setUp starts Host, makes AsyncTasks run inline
 * and unpacks makeup.zip from the assets. Each test then opens the editor on PHOTO, and open idles
 * the main looper so the photo, its face points and the first render are ready. The public static
 * helpers read the shown bitmap, count changed pixels around a face point, drive seek bars and
 * touch the photo view at picture coordinates.
 */
package com.brarara.makeup.gallery3d.makeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeUpActivityTest {
	/**
	 * The photo every test opens; content id 99, used in the open-failure test, has no image
	 * behind it.
	 */
	static final Uri PHOTO = Uri.parse("content://media/external/images/media/1");
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Host.start(app);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Unpacked before each test so the editor's resources exist even after other tests delete
		// the makeup base path.
		FileUtils.unzipAssets(app, "makeup.zip");
	}

	public static MakeUpActivity open(Intent intent) {
		MakeUpActivity activity = Robolectric.buildActivity(MakeUpActivity.class, intent).setup().get();
		// Idling runs what setup posted to the main looper, so face points and the first render
		// exist when open returns.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	public static MakeUpActivity open(int module) {
		// makeup_module picks the starting panel: 1 opens the beauty panel, and 2 leads to the
		// makeup panel, as the tests below check.
		return open(new Intent(Intent.ACTION_VIEW, PHOTO).putExtra("makeup_module", module));
	}

	public static Bitmap shown(MakeUpActivity activity) {
		// Assumes the photo view holds a BitmapDrawable; the shown bitmap is whatever render is
		// current.
		return ((BitmapDrawable) activity.getMakeupView().getDrawable()).getBitmap();
	}

	/** How many pixels differ in the square of half size r around the face point. */
	public static int changed(Bitmap a, Bitmap b, int[] positions, int point, int r) {
		// positions holds x,y pairs, so point k sits at indexes 2k and 2k+1; with r = 12 the
		// square is 25 by 25, or 625 pixels, and it must lie inside both bitmaps or getPixel
		// throws.
		int n = 0;
		for (int y = positions[point * 2 + 1] - r; y <= positions[point * 2 + 1] + r; y++) {
			for (int x = positions[point * 2] - r; x <= positions[point * 2] + r; x++) {
				n += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
			}
		}
		return n;
	}

	public static void slide(MakeUpActivity activity, int seekBar, int progress) {
		SeekBar bar = (SeekBar) activity.findViewById(seekBar);
		// Calling onStopTrackingTouch mimics a finger lifting from the bar, and the idle then
		// finishes the render that this posts.
		bar.setProgress(progress);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void touch(View view, int action, float x, float y) {
		// Down time and event time are both now; the final 0 is the meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Taps the photo at a pixel of the picture. */
	public static void tapPhoto(MakeUpActivity activity, int x, int y) {
		float[] point = { x, y };
		// mapPoints converts picture pixels into view coordinates through the view's image matrix,
		// so the tap lands on the chosen pixel however the photo is scaled.
		activity.getMakeupView().getImageMatrix().mapPoints(point);
		touch(activity.getMakeupView(), MotionEvent.ACTION_DOWN, point[0], point[1]);
		touch(activity.getMakeupView(), MotionEvent.ACTION_UP, point[0], point[1]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensThePhotoFindsTheFaceAndSwitchesModules() {
		MakeUpActivity activity = open(1);
		// p holds the face points as x,y pairs.
		int[] p = activity.getPositionParams();
		// a face was found (no "no face" toast) and its points go to the photo view
		assertNull(ShadowToast.getTextOfLatestToast());
		// Index 27 is the y of point 13, the mouth point the position test drags.
		assertEquals(p[27], (int) activity.getMakeupView().getPositions().get(27));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_beauty_module_layout).getVisibility());

		activity.findViewById(R.id.makeup_switch_to_makeup).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.makeup_beauty_module_layout).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
		activity.findViewById(R.id.makeup_switch_to_beauty).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_beauty_module_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.makeup_module_layout).getVisibility());

		// points from the scan screen are taken as they are
		int[] given = p.clone();
		// Shifting one x makes the passed points differ from what detection finds, so equality
		// proves they were used as given.
		given[0] += 7;
		MakeUpActivity scanned = open(new Intent(Intent.ACTION_VIEW, PHOTO).putExtra("positions", given));
		assertArrayEquals(given, scanned.getPositionParams());
	}

	@Test
	public void eachBeautyItemRendersWithItsTypeAndCompareShowsTheOriginal() {
		MakeUpActivity activity = open(1);
		Bitmap before = activity.getOriginalBitmap();
		// item, its seek bar, a value, its type in the levels
		int[][] items = { { R.id.beauty_module_thin, R.id.beauty_thin_sb, 100, 18 },
				{ R.id.beauty_module_chin, R.id.beauty_chin_sb, 100, 16 },
				{ R.id.beauty_module_enlarge_eye, R.id.beauty_eye_sb, 100, 15 },
				{ R.id.beauty_module_bright_eye, R.id.bright_eye_sb, 200, 5 },
				{ R.id.beauty_module_Teeth, R.id.adjust_teeth_seekbar, 100, 17 } };
		// The fourth column is the type index read back with ColorCodec.getStrength; every item,
		// including bright eye with a slider value of 200, must read back a strength of 100.
		for (int[] item : items) {
			activity.findViewById(item[0]).performClick();
			// Idling after the click lets the item's panel come up before its seek bar moves.
			shadowOf(Looper.getMainLooper()).idle();
			slide(activity, item[1], item[2]);
			Bitmap after = shown(activity);
			assertEquals(100, ColorCodec.getStrength(item[3], activity.getCurrentModule().getLevels()));
			// Each step must change the picture from the previous step, so before advances each
			// round.
			assertFalse(before.sameAs(after));
			before = after;
		}
		// After the five items, no dialog is left showing.
		assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		View compare = activity.findViewById(R.id.beauty_module_compare_btn);
		// While compare is held down the original shows, and on release the last render returns.
		touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
		assertTrue(shown(activity).sameAs(activity.getOriginalBitmap()));
		touch(compare, MotionEvent.ACTION_UP, 1, 1);
		assertTrue(shown(activity).sameAs(before));

		// One-key beauty renders a picture that differs from the original.
		activity.findViewById(R.id.beauty_module_onekey).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown(activity).sameAs(activity.getOriginalBitmap()));
	}

	@Test
	public void chestTapsAddPointsWithUndoRedoAndAFirstRunTip() {
		MakeUpActivity activity = open(1);
		int[] p = activity.getPositionParams();
		activity.findViewById(R.id.beauty_module_chest).performClick();
		// The first chest opening shows a tip dialog, which is dismissed before the photo is
		// tapped.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.makeup_tips_ok).performClick();

		// p[16] and p[17] are face point 8; a tap there adds a chest point.
		tapPhoto(activity, p[16], p[17]);
		Bitmap added = shown(activity);
		// More than 20 of the 625 pixels within 12 of point 8 must differ, and level 20 counts the
		// added points.
		assertTrue(changed(activity.getOriginalBitmap(), added, p, 8, 12) > 20);
		assertEquals(1, activity.getCurrentModule().getLevels()[20]);

		// chest_cancel undoes the last point and chest_back redoes it, restoring the very same
		// render.
		activity.findViewById(R.id.chest_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.getCurrentModule().getLevels()[20]);
		assertTrue(shown(activity).sameAs(activity.getOriginalBitmap()));
		activity.findViewById(R.id.chest_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(activity).sameAs(added));

		activity.findViewById(R.id.manual_chest_confirm_btn).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.makeup_chest_layout).getVisibility());
		// the tip shows on the first opening only
		ShadowDialog.reset();
		// Switching to thin and back reopens chest; after ShadowDialog.reset, the absence of a new
		// dialog shows the tip is not repeated.
		activity.findViewById(R.id.beauty_module_thin).performClick();
		activity.findViewById(R.id.beauty_module_chest).performClick();
		assertNull(ShadowDialog.getLatestDialog());

		// undo and cancel take back this opening's points only, not the confirmed one
		for (int i = 0; i < 2; i++) {
			// Two taps 10 pixels apart, each a second after the last, add two points in this
			// opening.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			tapPhoto(activity, p[16] + 10 + 10 * i, p[17]);
		}
		// Three undos remove the two new points and then stop, because the confirmed point stays
		// and level 20 is still 1.
		for (int i = 0; i < 3; i++) {
			activity.findViewById(R.id.chest_cancel).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, activity.getCurrentModule().getLevels()[20]);
		activity.findViewById(R.id.chest_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling the panel after a redo drops this opening's changes and brings back the
		// confirmed render.
		activity.findViewById(R.id.manual_chest_cancel_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.getCurrentModule().getLevels()[20]);
		assertTrue(shown(activity).sameAs(added));
	}

	@Test
	public void positionPointsDragRenderConfirmKeepsAndCancelRestores() {
		MakeUpActivity activity = open(2);
		// whiter teeth follow the mouth points
		activity.getCurrentModule().setLevels(com.brarara.makeup.gallery3d.makeup.core.ColorCodec.setTeethStrength(100,
				activity.getDefaultLevels()));
		// Opening positions hides the main bar and shows a first-run tip, which is dismissed
		// before lips are chosen.
		activity.findViewById(R.id.makeup_module_position).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_position_layout).getVisibility());
		assertEquals(View.GONE, activity.mainBar.getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.makeup_tips_ok).performClick();
		activity.findViewById(R.id.makeup_adjust_lips).performClick();

		int[] before = activity.getPositionParams().clone();
		// Point 13, at indexes 26 and 27, is the mouth point, dragged 30 view pixels down.
		float[] mouth = { before[26], before[27] };
		activity.getMakeupView().getImageMatrix().mapPoints(mouth);
		View photo = activity.getMakeupView();
		touch(photo, MotionEvent.ACTION_DOWN, mouth[0], mouth[1]);
		touch(photo, MotionEvent.ACTION_MOVE, mouth[0], mouth[1] + 30);
		// During the drag a tip view shows on one side, and it is gone after release.
		assertTrue(activity.findViewById(R.id.makeup_tips_left).isShown()
				|| activity.findViewById(R.id.makeup_tips_right).isShown());
		touch(photo, MotionEvent.ACTION_UP, mouth[0], mouth[1] + 30);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.findViewById(R.id.makeup_tips_left).isShown()
				|| activity.findViewById(R.id.makeup_tips_right).isShown());
		// The first 30 values, 15 points, are read from the view after the drag.
		int[] moved = new int[30];
		for (int i = 0; i < moved.length; i++) {
			moved[i] = activity.getMakeupView().getPositions().get(i);
		}
		assertTrue(moved[27] > before[27]);
		// Within 4 pixels of the moved point, a 9 by 9 square of 81 pixels, more than 20 must
		// differ, because the whitened teeth follow the mouth.
		assertTrue(changed(activity.getOriginalBitmap(), shown(activity), moved, 13, 4) > 20);

		Bitmap cancelled = shown(activity);
		activity.findViewById(R.id.makeup_position_cancel_btn).performClick();
		// Cancel restores both the activity's points and the view's, and shows the main bar again.
		assertArrayEquals(before, activity.getPositionParams());
		assertEquals(before[27], (int) activity.getMakeupView().getPositions().get(27));
		assertEquals(View.VISIBLE, activity.mainBar.getVisibility());
		// opened again and confirmed unmoved: the cancelled render is not taken
		activity.findViewById(R.id.makeup_module_position).performClick();
		activity.findViewById(R.id.makeup_position_confirm_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming without a move must leave a different current bitmap object than the
		// cancelled render.
		assertNotSame(cancelled, activity.getCurrentBitmap());

		activity.findViewById(R.id.makeup_module_position).performClick();
		activity.findViewById(R.id.makeup_adjust_lips).performClick();
		mouth = new float[] { before[26], before[27] };
		activity.getMakeupView().getImageMatrix().mapPoints(mouth);
		touch(photo, MotionEvent.ACTION_DOWN, mouth[0], mouth[1]);
		// This drag has no MOVE event; the UP 30 pixels lower is enough to move the point, and
		// confirm keeps it.
		touch(photo, MotionEvent.ACTION_UP, mouth[0], mouth[1] + 30);
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.makeup_position_confirm_btn).performClick();
		assertTrue(activity.getPositionParams()[27] > before[27]);
		// After confirm, the makeup panel is back.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.makeup_module_layout).getVisibility());
	}

	@Test
	public void saveWritesThePhotoAndOpensTheCompareScreen() throws Exception {
		MakeUpActivity activity = open(1);
		activity.findViewById(R.id.beauty_module_thin).performClick();
		slide(activity, R.id.beauty_thin_sb, 100);
		activity.findViewById(R.id.makeup_save_btn).performClick();
		// Two seconds of looper time let the save and its toast finish before the compare intent
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent compare = shadowOf(app).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.ShareComparedActivity", compare.getComponent().getClassName());
		assertEquals(PHOTO.toString(), compare.getStringExtra("ORIGINAL_URI"));
		// The default of -1 means the 0 must come from the extra itself.
		assertEquals(0, compare.getIntExtra("WHERE_FROM", -1));
		assertArrayEquals(activity.getCurrentModule().getLevels(), compare.getIntArrayExtra("adjustConfig"));
		assertNotNull(compare.getStringExtra("makeup_params"));
		Uri saved = Uri.parse(compare.getStringExtra("RESULT_URI"));
		// The saved URI resolves through the media store to a file path, and the decoded file's
		// width must match the result bitmap.
		Cursor cursor = app.getContentResolver().query(saved, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		assertTrue(cursor.moveToFirst());
		Bitmap file = BitmapFactory.decodeFile(cursor.getString(0));
		cursor.close();
		assertEquals(activity.getResultBitmap().getWidth(), file.getWidth());
		assertTrue(activity.imageSaved);
		assertEquals(app.getString(R.string.makeup_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAndResetAskFirst() {
		MakeUpActivity activity = open(1);
		// nothing edited: back leaves at once
		activity.findViewById(R.id.makeup_exit_btn).performClick();
		assertTrue(activity.isFinishing());

		activity = open(1);
		activity.findViewById(R.id.beauty_module_thin).performClick();
		slide(activity, R.id.beauty_thin_sb, 100);
		activity.findViewById(R.id.makeup_reset_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(activity).sameAs(activity.getOriginalBitmap()));
		// Reset, confirmed with the positive button, sets all 22 levels to zero and shows the
		// original.
		assertArrayEquals(new int[22], activity.getCurrentModule().getLevels());

		activity.findViewById(R.id.beauty_module_chin).performClick();
		slide(activity, R.id.beauty_chin_sb, 100);
		activity.findViewById(R.id.makeup_exit_btn).performClick();
		// After an edit, exit asks first, and only the positive button then finishes.
		assertFalse(activity.isFinishing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPhotoThatCannotBeOpenedClosesTheEditor() {
		// Id 99 has no image, so the editor finishes and shows the open-failed toast.
		MakeUpActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/external/images/media/99")));
		assertTrue(activity.isFinishing());
		assertEquals(app.getString(R.string.makeup_open_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPermanentRenderIsTheResultAndAPreviewOnlyTheCurrentPicture() {
		MakeUpActivity activity = open(1);
		// The one-key button carries its AdjustModel as the view tag.
		AdjustModel panel = (AdjustModel) activity.findViewById(R.id.beauty_module_onekey).getTag();
		// Type 18 set to 80 in a copy of the default levels.
		int[] levels = com.brarara.makeup.gallery3d.makeup.core.ColorCodec.replaceValues(18, new int[] { 80 },
				activity.getDefaultLevels());
		// With false, processTheme only previews: the current bitmap is set, but no result bitmap
		// is.
		panel.processTheme(levels, activity.getOriginalBitmap(), false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getResultBitmap());
		assertNotNull(activity.getCurrentBitmap());
		// With true, the render becomes the result, and the passed levels become the module's
		// levels.
		panel.processTheme(levels, activity.getOriginalBitmap(), true);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals(null, activity.getResultBitmap());
		assertArrayEquals(levels, activity.getCurrentModule().getLevels());
	}
}
