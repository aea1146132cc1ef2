/*
 * Robolectric tests of the main tile screen: unpacking under the welcome, copying example photos
 * into the media store, each tile's destination, the photo-pick result, and back ending the
 * process. The public static helpers target and click are shared with other tests. click resets
 * the ClickThrottle timestamp, presses a view and reduces the started intent to a short name
 * through target. create builds the activity only through onCreate, with AsyncTasks run inline.
 */
package com.brarara.makeup.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.makeup.gallery3d.makeup.FileUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.tryroom.theme.ThemeSeleteActivity;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.school.SchoolMainActivity;
import com.lanvetro.market.Wait;
import com.lanvetro.market.util.PathConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MakeupMainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<MakeupMainActivity> create() {
		Host.start(app);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return Robolectric.buildActivity(MakeupMainActivity.class).create();
	}

	/** Where the intent leads: the gallery's target and module, else the screen, else the data. */
	public static String target(Intent intent) {
		// Gallery intents carry goto_path; the text after its last dot plus the makeup_module
		// number gives, for example, MakeUpActivity with module 2 as MakeUpActivity2.
		if (intent.hasExtra("goto_path")) {
			return intent.getStringExtra("goto_path").replaceAll(".*\\.", "") + intent.getIntExtra("makeup_module", 0);
		}
		// Without goto_path, the component's class name after its last dot is used; an intent with
		// no component gives the last segment of its data URI, such as skinbeauty.apk.
		return intent.getComponent() != null ? intent.getComponent().getShortClassName().replaceAll(".*\\.", "")
				: intent.getData().getLastPathSegment();
	}

	/** Clicks as a person does, a second after the last click (whose time may be of another test). */
	public static String click(View view) {
		// Set through reflection; without this, a press soon after an earlier one could be
		// swallowed, and the next started activity would be null.
		ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
		view.performClick();
		return target(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void welcomeUntilUnpackedThenTheExamplesAreCopiedOncePerVersion() throws Exception {
		// Removing the base path forces unpacking, as on a first start.
		FileUtils.deleteFile(new File(MakeUpActivity.basePath));
		ActivityController<MakeupMainActivity> controller = create();
		MakeupMainActivity home = controller.get();
		assertEquals(View.VISIBLE, home.welcomeView.getVisibility());
		assertEquals(View.VISIBLE, home.initProgressBar.getVisibility());
		controller.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, home.welcomeView.getVisibility());
		assertTrue(new File(MakeUpActivity.MAKEUP_RESOURCE_PATH, "config.txt").isFile());

		// example4.jpg under ROOT_DIR/BeautySnapModel is one of the example photos the screen
		// copies.
		File example = new File(PathConfig.ROOT_DIR + "/BeautySnapModel", "example4.jpg");
		// The copy and its media-store entry appear asynchronously, so the query polls until
		// exactly one row has this path; finally closes the cursor on every pass.
		Wait.until(() -> {
			Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media.DATA + "=?", new String[] {example.getAbsolutePath()}, null);
			try {
				return rows.getCount() == 1;
			} finally {
				rows.close();
			}
		});
		// Once the file is deleted, loading the examples again must not copy it back, because the
		// copy is made once per version.
		assertTrue(example.delete());
		home.loadExampleImages();
		assertFalse(example.exists());
	}

	@Test
	public void eachTileOpensItsTargetAndBackEndsTheProcess() throws Exception {
		MakeupMainActivity home = create().start().postCreate(null).resume().visible().get();
		// The recommend tile becomes visible only later, so the loop waits for it before clicking.
		Wait.until(() -> home.findViewById(R.id.makeup_recommend_btn).getVisibility() == View.VISIBLE);
		// tiles and targets are parallel arrays; each entry in targets is what target makes of the
		// intent its tile starts.
		int[] tiles = {R.id.makeup_beauty_btn, R.id.makeup_makeup_btn, R.id.makeup_edit_btn, R.id.makeup_imagebeauty_btn,
				R.id.makeup_decorate_btn, R.id.makeup_trial_btn, R.id.makeup_source_center_btn, R.id.makeup_school_btn,
				R.id.makeup_recommend_btn, R.id.makeup_beauty_camera_btn, R.id.makeup_about_btn};
		String[] targets = {"MakeUpActivity1", "MakeUpActivity2", "EditPhotoActivity0", "ImageBeautyActivity0",
				"DecorateActivity0", "ThemeSeleteActivity", "SourceCenterActivity", "SchoolMainActivity",
				"ActivityNewsTopsList", "skinbeauty.apk", "AboutMakeupActivity"};
		for (int i = 0; i < tiles.length; i++) {
			assertEquals(targets[i], click(home.findViewById(tiles[i])));
		}

		Uri photo = Uri.parse("content://media/external/images/media/1");
		// The result delivered with request code 99 and a picked photo URI must start
		// MakeUpActivity on that photo, with isChoosePhoto set.
		shadowOf(home).callOnActivityResult(99, Activity.RESULT_OK, new Intent().setData(photo));
		Intent editor = shadowOf(app).getNextStartedActivity();
		assertEquals(MakeUpActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(photo, editor.getData());
		assertTrue(editor.getBooleanExtra("isChoosePhoto", false));

		// Back both finishes the activity and kills the process, which ShadowProcess records for
		// the current pid.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void theMakeupTileHandsThePhotoPickedInTheGalleryToTheAppsOwnEditor() {
		MakeupMainActivity home = create().start().postCreate(null).resume().visible().get();
		// Reset so that this click is not throttled by a click from an earlier test.
		ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
		home.findViewById(R.id.makeup_makeup_btn).performClick();
		// The gallery is built from the intent the tile started, so the pick follows the same path
		// as a real launch.
		Gallery gallery = Robolectric.buildActivity(Gallery.class, shadowOf(app).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gyalbum_grid);
		// Clicking the first grid item picks a photo; the next started intent must point to
		// MakeUpActivity inside this app's own package.
		grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));
		ComponentName editor = shadowOf(app).getNextStartedActivity().getComponent();
		assertEquals(app.getPackageName(), editor.getPackageName());
		assertEquals(MakeUpActivity.class.getName(), editor.getClassName());
	}

	@Test
	public void tryOnPicksAPhotoForTheMakeupModuleAndTheSchoolShowsItsPage() {
		Host.start(app);
		ThemeSeleteActivity themes = Robolectric.buildActivity(ThemeSeleteActivity.class).setup().get();
		ListView list = (ListView) themes.findViewById(R.id.makeup_theme_list);
		// Choosing the second theme opens the gallery for makeup module 2, which target reports as
		// MakeUpActivity2.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("MakeUpActivity2", target(shadowOf(app).getNextStartedActivity()));

		String page = "http://t.vendor.example/PageForApp/ArticleKind.html";
		SchoolMainActivity school = Robolectric.buildActivity(SchoolMainActivity.class,
				new Intent().putExtra("loadurl", page)).setup().get();
		// The school screen's WebView is the first child of the content view, and its last loaded
		// URL must be the loadurl extra.
		WebView web = (WebView) ((ViewGroup) school.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
	}
}
