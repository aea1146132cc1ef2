/*
 * Robolectric tests of the makeup editor's module screen, run with native graphics so that the
 * shown bitmaps are really drawn and compared. Each test opens the editor through the
 * MakeUpActivityTest helpers, then taps items, slides bars and taps the photo. It checks two
 * things: the module's level array, which holds each item's strength and the list of spots, and
 * whether the shown picture changed. config(name) reads a preset from the adjust config, so that
 * the levels can be compared with what a theme or star should set. ClickThrottle's static last-tap
 * time is cleared around every test, and click() lets a second of fake time pass after each tap so
 * the next one is not throttled.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import static com.brarara.makeup.gallery3d.makeup.MakeUpActivityTest.changed;
import static com.brarara.makeup.gallery3d.makeup.MakeUpActivityTest.open;
import static com.brarara.makeup.gallery3d.makeup.MakeUpActivityTest.shown;
import static com.brarara.makeup.gallery3d.makeup.MakeUpActivityTest.slide;
import static com.brarara.makeup.gallery3d.makeup.MakeUpActivityTest.tapPhoto;
import static com.brarara.makeup.gallery3d.makeup.MakeUpActivityTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.SpotMakeupFragment;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.tryroom.theme.ThemeSeleteActivity;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.school.SchoolDetailsActivity;
import com.brarara.makeup.util.ResourceHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupModuleTest {
	private MakeUpActivity activity;
	/**
	 * Position params of the opened photo, read right after opening; the tests build tap points
	 * and expected spot coordinates from its entries.
	 */
	private int[] p;

	@Before
	public void setUp() throws Exception {
		Host.start(RuntimeEnvironment.getApplication());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		FileUtils.unzipAssets(RuntimeEnvironment.getApplication(), "makeup.zip");
		// Cleared in setUp and again in tearDown, so no test starts with a tap time left over from
		// another run.
		ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
	}

	/** The tap throttle remembers the last tap of the fake clock, which starts again each test. */
	@After
	public void tearDown() {
		ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
	}

	private MakeUpActivity open2() {
		// Opens the editor on the style themes, where Style1 is applied on opening.
		activity = open(2);
		p = activity.getPositionParams();
		return activity;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Runs the work the click posted and moves the fake clock on, so that the throttle accepts
		// the next tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private int[] levels() {
		return activity.getCurrentModule().getLevels();
	}

	private int[] config(String name) {
		// The preset is a JSON array of ints; each entry is copied, so the result can be compared
		// with levels() by assertArrayEquals.
		JSONArray array = activity.getAdjustConfig().optJSONArray(name);
		int[] values = new int[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optInt(i);
		}
		return values;
	}

	/** The items of a list: the children of its rows. */
	private List<View> items(int container) {
		List<View> items = new ArrayList<View>();
		ViewGroup rows = (ViewGroup) activity.findViewById(container);
		for (int i = 0; i < rows.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				items.add(row.getChildAt(j));
			}
		}
		return items;
	}

	@Test
	public void themeAppliesStylesStyle0ResetsAndTheServedCourseLinkOpensTheCoursePage() {
		open2();
		// the second style is chosen on opening
		assertArrayEquals(config("Style1"), levels());
		assertTrue(changed(activity.getOriginalBitmap(), shown(activity), p, 13, 6) > 20);

		// the course server's data marks Style2 only
		ThemePanel panel = (ThemePanel) activity.findViewById(R.id.makeup_module).getTag();
		// Only Style2 carries the course tag, and the course bar stays hidden while the chosen
		// style has no course.
		assertFalse(panel.themesLayout.getChildAt(1).findViewById(R.id.course_tag).isShown());
		assertFalse(activity.findViewById(R.id.theme_course_layout).isShown());
		View style2 = panel.themesLayout.getChildAt(2);
		assertTrue(style2.findViewById(R.id.course_tag).isShown());

		// A second of fake time passes before the tap, so that the throttle lets the style tap
		// through.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		style2.findViewById(R.id.imageview).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertArrayEquals(config("Style2"), levels());
		assertTrue(activity.findViewById(R.id.theme_course_layout).isShown());
		// The toggle opens the course bar, and its text starts the course page with the link taken
		// from the served course data.
		click(R.id.theme_course_toggle);
		click(R.id.theme_course_text);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(SchoolDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/files/course/party.html", page.getStringExtra("loadurl"));

		panel.themesLayout.getChildAt(0).findViewById(R.id.imageview).performClick();
		// Style0 sets all 22 levels to zero, and the picture falls back to the original.
		assertArrayEquals(new int[22], levels());
		assertTrue(shown(activity).sameAs(activity.getOriginalBitmap()));
	}

	private void back() {
		// A down and an up event are sent, as a real key press produces both.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backClosesAnOpenPanelFirstThenAsksAsTheBackButtonDoes() {
		open2();
		click(R.id.makeup_module_position);
		back();
		assertEquals(View.GONE, activity.findViewById(R.id.makeup_position_layout).getVisibility());
		click(R.id.beauty_module_spot);
		back();
		assertFalse(activity.findViewById(R.id.manual_control).isShown());
		// the opening theme is an unsaved change
		back();
		assertFalse(activity.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void tryOnListsTheModulesThemesAndTheEditorOpensWithTheTappedOne() {
		ThemeSeleteActivity themes = Robolectric.buildActivity(ThemeSeleteActivity.class).setup().get();
		ListView list = (ListView) themes.findViewById(R.id.makeup_theme_list);
		assertEquals(3, list.getCount());
		assertEquals(themes.getString(R.string.Style2), list.getItemAtPosition(2));
		// The third theme row, Style2, leads to the gallery; picking its first photo opens the
		// editor with that style applied.
		list.performItemClick(list.getChildAt(2), 2, 2);
		Gallery gallery = Robolectric.buildActivity(Gallery.class, shadowOf(themes).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gyalbum_grid);
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		activity = open(shadowOf(gallery).getNextStartedActivity());
		assertArrayEquals(config("Style2"), levels());
	}

	@Test
	public void eachItemChangesThePictureAndItsStrengthAndChosenAgainRestoresIt() throws Exception {
		open2();
		// menu item, list (0: bar only), bar, type, bar maximum
		int[][] items = { { R.id.makeup_lips, R.id.makeup_lips_type_layout, R.id.makeup_lips_seekbar, 13, 100 },
				{ R.id.makeup_shadow, R.id.makeup_shadow_type_layout, R.id.makeup_shadow_seekbar, 7, 100 },
				{ R.id.makeup_liner, R.id.makeup_line_type_layout, R.id.makeup_line_seekbar, 8, 100 },
				{ R.id.makeup_lash, R.id.makeup_lash_type_layout, R.id.makeup_lash_seekbar, 10, 100 },
				{ R.id.makeup_eyebrow, R.id.scroll_image_linear_eyebrow, R.id.eyebrow_adjust_seekbar, 6, 100 },
				{ R.id.makeup_lenses, R.id.makeup_lenses_type_layout, R.id.makeup_lenses_seekbar, 3, 100 },
				{ R.id.makeup_blusher, R.id.makeup_blusher_type_layout, R.id.blusher_adjust_seekbar, 12, 100 },
				{ R.id.makeup_foundation, R.id.scroll_image_linear_foundation, R.id.foundation_adjust_seekbar, 0, 100 },
				{ R.id.beauty_module_whitening, 0, R.id.beauty_skin_sb, 1, 20 },
				{ R.id.beauty_module_nose, 0, R.id.beauty_nose_sb, 4, 100 },
				{ R.id.beauty_module_black_eye, 0, R.id.black_eye_sb, 2, 20 } };
		// Each row picks its item, chooses a list entry if the row has a list, and slides the bar
		// to a fifth and then to full. It checks the levels and the picture, then leaves the item
		// and comes back to see that its state is restored.
		for (int[] item : items) {
			click(item[0]);
			Bitmap before = shown(activity);
			if (item[1] != 0) {
				// the second file item, which no style has put on
				items(item[1]).get(2).performClick();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				assertFalse(item[0] + "", before.sameAs(shown(activity)));
			}
			// A fifth of the bar's maximum, for example 20 of 100, or 4 of 20 for whitening and
			// black eye.
			slide(activity, item[2], item[4] / 5);
			Bitmap weak = shown(activity);
			slide(activity, item[2], item[4]);
			// the levels hold its strength (foundation's scaled by 0.6; whitening is a filter, not a level)
			if (item[3] != 1) {
				// At full bar, foundation (type 0) reads 60 and the other types read 100;
				// whitening (type 1) is skipped because it keeps no level.
				assertEquals(item[0] + "", item[3] == 0 ? 60 : 100, ColorCodec.getStrength(item[3], levels()));
			}
			assertFalse(weak.sameAs(shown(activity)));

			// another item, then this one again: its choice and strength are back
			click(R.id.makeup_module);
			assertFalse(activity.findViewById(item[2]).isShown());
			click(item[0]);
			SeekBar bar = (SeekBar) activity.findViewById(item[2]);
			assertTrue(bar.isShown());
			// The restored bar is back at its maximum, except foundation, which comes back at 60.
			assertEquals(item[0] + "", item[3] == 0 ? 60 : item[4], bar.getProgress());
			// (foundation leaves its restored item enabled)
			if (item[1] != 0 && item[3] != 0) {
				// The restored choice shows as disabled, so the entry already applied can't be
				// tapped again.
				assertFalse(items(item[1]).get(2).isEnabled());
			}
		}
		// Visiting every other item leaves the lips strength at its full 100.
		assertEquals(100, ColorCodec.getStrength(13, levels()));

		// the "more" item opens the source center; back from it the list shows what it added
		List<View> lips = items(R.id.makeup_lips_type_layout);
		click(R.id.makeup_lips);
		// The last entry of the lips list is the "more" item, which starts the detail screen for
		// result with request code 32.
		lips.get(lips.size() - 1).performClick();
		ShadowActivity.IntentForResult more = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.brarara.makeup.gallery3d.makeup.SourceCenterDetailActivity", more.intent.getComponent().getClassName());
		assertEquals("makeup4", more.intent.getStringExtra("key"));
		assertEquals(32, more.requestCode);
		// a download adds the item's file and its config entry (a green lip)
		File folder = new File(MakeUpActivity.baseDir, "res/Lips");
		// Fakes a finished download: Lips2.png is copied as Lips3.png, and a green "Lips3" entry
		// is put first in config.txt's JSON by replacing its first brace.
		Files.copy(new File(folder, "Lips2.png").toPath(), new File(folder, "Lips3.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		File config = new File(MakeUpActivity.makeupDir, "config.txt");
		String text = FileUtils.readText(config.getPath());
		Files.write(config.toPath(), text.replaceFirst("\\{", "{\"Lips3\":[0,200,0,100],").getBytes());
		// The OK result makes the editor reload the lips list, which now has one more entry.
		shadowOf(activity).receiveResult(more.intent, Activity.RESULT_OK, null);
		new File(folder, "Lips3.png").delete();
		List<View> reloaded = items(R.id.makeup_lips_type_layout);
		assertEquals(lips.size() + 1, reloaded.size());
		Bitmap before = shown(activity);
		// The new entry sits second from the end, just before "more".
		reloaded.get(reloaded.size() - 2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The original config is written back only after the tapped entry has been applied.
		Files.write(config.toPath(), text.getBytes());
		assertFalse(before.sameAs(shown(activity)));
	}

	@Test
	public void spotSizesTapsUndoRedoConfirmCancelAndAFirstRunTip() {
		open2();
		click(R.id.beauty_module_spot);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first opening of the spot item shows a tip dialog, which OK closes.
		ShadowDialog.getLatestDialog().findViewById(R.id.makeup_tips_ok).performClick();
		click(R.id.adjust_spot_degree5_btn);
		assertTrue(activity.findViewById(R.id.adjust_spot_degree5_btn).isSelected());
		assertFalse(activity.findViewById(R.id.adjust_spot_degree3_btn).isSelected());

		Bitmap before = shown(activity);
		// Taps midway between two position params on each axis; for example, with p[0]=100 and
		// p[10]=200, x is 150.
		int x = p[0] + (p[10] - p[0]) / 2, y = p[11] + (p[27] - p[11]) / 2;
		tapPhoto(activity, x, y);
		Bitmap spotted = shown(activity);
		// levels()[14] counts the spots; each spot's values start at getOffset(14, levels), and
		// the third value is 30 dp in pixels after the largest size was chosen.
		assertEquals(1, levels()[14]);
		assertEquals(ResourceHelper.dpToPx(activity, 30), levels()[ColorCodec.getOffset(14, levels()) + 2]);
		// Cancel takes back the last spot and back puts it on again; both the levels and the
		// picture follow.
		click(R.id.spot_cancel);
		assertEquals(0, levels()[14]);
		assertTrue(shown(activity).sameAs(before));
		click(R.id.spot_back);
		assertEquals(1, levels()[14]);
		assertTrue(shown(activity).sameAs(spotted));
		click(R.id.manual_spot_confirm_btn);
		assertFalse(activity.findViewById(R.id.manual_control).isShown());

		// the tip shows on the first opening only; undo and cancel take back the spots of this
		// opening only
		ShadowDialog.reset();
		click(R.id.makeup_lips);
		click(R.id.beauty_module_spot);
		assertNull(ShadowDialog.getLatestDialog());
		tapPhoto(activity, x + 20, y);
		assertEquals(2, levels()[14]);
		// A second passes between the two taps, so that the throttle counts both.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tapPhoto(activity, x + 40, y);
		// Three cancels undo only the two taps of this opening, so the spot confirmed earlier
		// stays and the count stays at 1.
		click(R.id.spot_cancel);
		click(R.id.spot_cancel);
		click(R.id.spot_cancel);
		assertEquals(1, levels()[14]);
		click(R.id.spot_back);
		// The cancel button drops this opening's spots but keeps the confirmed one, so the picture
		// matches the earlier spotted one.
		click(R.id.manual_spot_cancel_btn);
		assertEquals(1, levels()[14]);
		assertTrue(shown(activity).sameAs(spotted));
	}

	@Test
	public void starLooksApplyThroughTheStarTaskAndStar0Resets() {
		// Opens the editor on the star looks, where Star8, the second star, is applied on opening.
		activity = open(4);
		p = activity.getPositionParams();
		// the second star is chosen on opening
		assertArrayEquals(config("Star8"), levels());
		assertTrue(changed(activity.getOriginalBitmap(), shown(activity), p, 13, 6) > 20);
		ViewGroup stars = (ViewGroup) activity.findViewById(R.id.makeup_star_linear_layout);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		stars.getChildAt(0).findViewById(R.id.imageview).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertArrayEquals(new int[22], levels());
		assertTrue(shown(activity).sameAs(activity.getOriginalBitmap()));
		// The fourth star applies the Star2 preset.
		stars.getChildAt(3).findViewById(R.id.imageview).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(config("Star2"), levels());
		assertTrue(changed(activity.getOriginalBitmap(), shown(activity), p, 5, 4) > 20);
	}

	@Test
	public void switchingItemsHidesAndResetsTheLastAndCompareAndTheTipWork() {
		open2();
		View tip = activity.findViewById(R.id.makeup_module_adjust_tips);
		assertTrue(tip.isShown());
		// A touch hides the adjust tip, and the editor opened again at the end of this test no
		// longer shows it.
		touch(tip, MotionEvent.ACTION_DOWN, 1, 1);
		assertFalse(tip.isShown());

		click(R.id.beauty_module_whitening);
		click(R.id.beauty_module_spot);
		// Closes the tip dialog that the first spot opening shows.
		ShadowDialog.getLatestDialog().dismiss();
		click(R.id.makeup_lips);
		assertTrue(activity.findViewById(R.id.makeup_lips_layout).isShown());
		assertFalse(activity.findViewById(R.id.adjust_skin_degree_list).isShown());
		assertFalse(activity.findViewById(R.id.manual_control).isShown());
		// a tap on the photo adds no spot once the spot item is left
		tapPhoto(activity, p[0] + 10, p[11]);
		assertEquals(0, levels()[14]);
		click(R.id.makeup_shadow);
		assertFalse(activity.findViewById(R.id.makeup_lips_layout).isShown());
		// Tapping the item that is already open closes its layout.
		click(R.id.makeup_shadow);
		assertFalse(activity.findViewById(R.id.makeup_shadow_layout).isShown());

		Bitmap result = shown(activity);
		View compare = activity.findViewById(R.id.makeup_module_compare);
		// Holding compare shows the original picture, and releasing it shows the result again.
		touch(compare, MotionEvent.ACTION_DOWN, 1, 1);
		assertTrue(shown(activity).sameAs(activity.getOriginalBitmap()));
		touch(compare, MotionEvent.ACTION_UP, 1, 1);
		assertTrue(shown(activity).sameAs(result));

		assertFalse(open(2).findViewById(R.id.makeup_module_adjust_tips).isShown());
	}

	@Test
	public void aLinerTapIsRecordedOnceAndTheNoLensesButtonTakesTheLensesOff() {
		open2();
		click(R.id.makeup_liner);
		// The recorded events are cleared first, so the frequency counts only this tap.
		MobclickAgent.events.clear();
		items(R.id.makeup_line_type_layout).get(2).performClick();
		assertEquals(1, Collections.frequency(MobclickAgent.events, "Line2"));

		click(R.id.makeup_lenses);
		items(R.id.makeup_lenses_type_layout).get(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Bitmap lenses = shown(activity);
		// The no-lenses button sets the lenses strength to 0 and takes the lenses off the picture.
		click(R.id.adjust_eye_lenses_none);
		assertEquals(0, ColorCodec.getStrength(3, levels()));
		assertTrue(changed(lenses, shown(activity), p, 5, 2) > 4);
	}

	@Test
	public void theBlackEyeFragmentIsNotLeftBusyByABarWithoutEffectAndKeepsSpotsOldestFirst() {
		open2();
		click(R.id.beauty_module_black_eye);
		SpotMakeupFragment face = ((BlackEyeItem) activity.findViewById(R.id.beauty_module_black_eye).getTag()).fragment;
		// none of the whitening, blusher and foundation items is chosen: nothing starts
		face.onStopTrackingTouch((SeekBar) activity.findViewById(R.id.beauty_skin_sb));
		slide(activity, R.id.black_eye_sb, 20);
		assertEquals(100, ColorCodec.getStrength(2, levels()));

		face.onSpotPointUp(p[0] + 10, p[11]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		face.onSpotPointUp(p[0] + 20, p[11]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Spots are kept oldest first, three values each: the first starts at the offset and the
		// second at the offset plus 3.
		int at = ColorCodec.getOffset(14, levels());
		assertEquals(2, levels()[14]);
		assertEquals(p[0] + 10, levels()[at]);
		assertEquals(p[0] + 20, levels()[at + 3]);
		// Cancel removes the newest spot, and back then puts it back at the same place.
		face.onClick(activity.findViewById(R.id.spot_cancel));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, levels()[14]);
		assertEquals(p[0] + 10, levels()[at]);
		face.onClick(activity.findViewById(R.id.spot_back));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(p[0] + 20, levels()[at + 3]);
	}

	@Test
	public void aShadowTapAndAResetDropTheStrengthsKeptOnTheItems() {
		open2();
		// Item 2's shadow is set to 90, then items 1 and 2 are tapped; item 2 comes back at 50, so
		// the tap on item 1 dropped the 90 kept on item 2.
		click(R.id.makeup_shadow);
		List<View> shadows = items(R.id.makeup_shadow_type_layout);
		shadows.get(2).performClick();
		slide(activity, R.id.makeup_shadow_seekbar, 90);
		shadows.get(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadows.get(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, ColorCodec.getStrength(7, levels()));

		click(R.id.makeup_lash);
		List<View> lashes = items(R.id.makeup_lash_type_layout);
		lashes.get(2).performClick();
		slide(activity, R.id.makeup_lash_seekbar, 90);
		// A confirmed reset also drops kept strengths: lash item 2 comes back at 70 instead of the
		// 90 set before.
		click(R.id.makeup_reset_btn);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(R.id.makeup_lash);
		lashes.get(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(70, ColorCodec.getStrength(10, levels()));
	}
}
