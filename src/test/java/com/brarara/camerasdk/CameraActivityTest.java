/*
 * Drives the camera activity under Robolectric on a 360 by 640 dp screen, with shadow cameras, a
 * shadow audio source and the media store. The tests cover camera switching, shooting into edit
 * mode, timer and touch shooting, settings, and beauty and filter effects. They also check where
 * the saved picture goes on share, use, redo, home and an output URI. Background work is waited on
 * by settle, which moves the main looper's clock in 100 ms steps and sleeps a little so worker
 * threads run, and by settleUntil, which polls a condition.
 */
package com.brarara.camerasdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.brarara.albumsdk.AlbumViewIds;
import com.brarara.albumsdk.ViewIds;
import com.brarara.boyaacamera.R;
import com.brarara.host.Host;
import com.brarara.host.HostCamera;
import com.brarara.makeup.gallery3d.util.ClickThrottle;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class CameraActivityTest {
	/**
	 * Each test gets a fresh temporary folder for the pictures the host cameras return and for
	 * output files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startHost() {
		Host.start(RuntimeEnvironment.getApplication());
		// lastClick is a static field, so without this reset its value from an earlier test would
		// carry into the next one.
		ReflectionHelpers.setStaticField(ClickThrottle.class, "lastClick", 0L);
	}

	/** Lets time pass in steps, so background threads and timed messages finish. */
	static void settle(int steps) throws InterruptedException {
		for (int i = 0; i < steps; i++) {
			// idleFor runs the main-looper messages due within the next 100 ms of fake time. The
			// real 20 ms sleep gives other threads wall time to post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** Lets time pass until the condition holds (at most 20 s of app time), then a little more. */
	static void settleUntil(BooleanSupplier condition) throws InterruptedException {
		// 200 steps of 100 ms give the 20 s cap. The condition is checked before each step, and
		// five more steps let follow-up messages run once it holds.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			settle(1);
		}
		settle(5);
	}

	private CameraActivity start(Intent intent) throws InterruptedException {
		CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		// setup runs create, start and resume; the test then waits until the activity's isIdle
		// holds.
		settleUntil(activity::isIdle);
		return activity;
	}

	/** Shoots and waits for edit mode with the filter panel ready. */
	private static void shoot(CameraActivity activity) throws InterruptedException {
		activity.findViewById(R.id.gycamera_id_btn_shutter).performClick();
		// Edit mode shows as the use button being visible. The wait also needs the latest dialog
		// closed, which the test takes as the filter panel being ready.
		settleUntil(() -> editing(activity) && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static void saveWith(CameraActivity activity, int button) throws InterruptedException {
		activity.findViewById(button).performClick();
		// Saving ends in a started activity or in the activity finishing, so the wait accepts
		// either.
		settleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
	}

	/** Both cameras take this picture. */
	private void install(Bitmap picture) throws Exception {
		// The picture is written as JPEG at quality 95 under two names into a fresh folder, which
		// is then handed to HostCamera.install.
		File photos = folder.newFolder();
		for (String name : new String[] {"a.jpg", "b.jpg"}) {
			try (FileOutputStream out = new FileOutputStream(new File(photos, name))) {
				picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
			}
		}
		HostCamera.install(photos);
	}

	private CameraActivity start() throws InterruptedException {
		return start(new Intent(app, CameraActivity.class));
	}

	private static void click(Activity activity, int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		settle(20);
	}

	private Bitmap snapshot(CameraActivity activity) {
		// The snapshot view's drawable is read back as a BitmapDrawable; any other drawable type
		// fails the cast.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(ViewIds.snapshotView)).getDrawable()).getBitmap();
	}

	private static boolean editing(Activity activity) {
		// isShown is true only when the button and every ancestor are visible and the view is
		// attached.
		return activity.findViewById(AlbumViewIds.btnUse).isShown();
	}

	@Test
	public void opensTheFrontCameraAndSwitchesToTheBackOne() throws Exception {
		CameraActivity activity = start();
		// Without a cameraid extra, camera 1 must open first; switching must open camera 0 with
		// its preview running again.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.getCamera()).isPreviewing());

		click(activity, R.id.gycamera_id_btn_switchcamera);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(activity.getCamera()).isPreviewing());
		assertTrue(activity.isIdle());
	}

	@Test
	public void shutterShowsTheMirroredFrontPictureInEditMode() throws Exception {
		Bitmap halves = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		halves.eraseColor(Color.RED);
		// Writes 240 by 640 zero pixels starting at x 240, so the right half becomes black with
		// zero alpha, which the JPEG stores as black, and the left stays red.
		halves.setPixels(new int[240 * 640], 0, 240, 240, 0, 240, 640);
		install(halves);
		CameraActivity activity = start();

		shoot(activity);

		assertTrue(editing(activity));
		Bitmap picture = snapshot(activity);
		// A width of 480 shows the picture kept its portrait size.
		assertEquals(480, picture.getWidth());
		// The right half was black: mirrored, it is on the left.
		assertTrue(Color.red(picture.getPixel(60, 320)) < 150);
		// x 420 lies in the right half, which must be red after mirroring; the loose bounds allow
		// for JPEG loss.
		assertTrue(Color.red(picture.getPixel(420, 320)) > 200);
		// Shooting alone already inserts a media store row at lastUri, before any save button is
		// pressed.
		Cursor row = app.getContentResolver().query(activity.lastUri, null, null, null, null);
		assertTrue(row.moveToFirst());
		row.close();
	}

	@Test
	public void timerDelaysTheShutterAndTouchShootsOnlyWhenOn() throws Exception {
		CameraActivity activity = start();
		activity.prefs.edit().putString("", "6s").commit();
		// With a 6 s timer, the 20 settle steps after the click are only 2 s, so no picture is
		// taken yet.
		click(activity, R.id.gycamera_id_btn_shutter);
		assertFalse(editing(activity));
		settleUntil(() -> editing(activity));
		assertTrue(editing(activity));
		// Redo returns to the viewfinder for the touch checks that follow.
		click(activity, AlbumViewIds.btnRedo);

		// With touch shooting off, a tap on the preview does not shoot.
		click(activity, R.id.gycamera_touchscren);
		assertFalse(editing(activity));

		activity.prefs.edit().putBoolean("key_touchscreenPhoto_state", true).putString("", "3s").commit();
		activity.findViewById(R.id.gycamera_touchscren).performClick();
		// Touch shooting is on with a 3 s timer: 25 steps are 2.5 s, still short of the delay.
		settle(25);
		assertFalse(editing(activity));
		settleUntil(() -> editing(activity));
		assertTrue(editing(activity));
	}

	@Test
	public void aPictureTheCameraFailsToTakeLeavesTheShutterReady() throws Exception {
		CameraActivity activity = start();
		// With the preview stopped, the shutter click must not leave the activity busy or a dialog
		// showing.
		activity.getCamera().stopPreview();
		click(activity, R.id.gycamera_id_btn_shutter);
		assertTrue(activity.isIdle());
		assertTrue(activity.findViewById(R.id.gycamera_id_btn_shutter).isEnabled());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void settingsBarSavesSoundTimerAndFlashAndQualityPicksThePicture() throws Exception {
		// Opens camera 0, the one the first test switches to, whose flash mode is checked below.
		CameraActivity activity = start(new Intent(app, CameraActivity.class).putExtra("cameraid", 0));
		click(activity, R.id.gycamera_id_btn_setting);
		assertTrue(activity.findViewById(R.id.gycamera_setting).isShown());

		click(activity, ViewIds.soundButton);
		// One sound click turns the shutter sound on; the first delay click gives 3s and the
		// second Off.
		click(activity, ViewIds.delayButton);
		assertTrue(activity.prefs.getBoolean("key_shutterSound_state", false));
		assertEquals("3s", activity.prefs.getString("", ""));
		click(activity, ViewIds.delayButton);
		assertEquals("Off", activity.prefs.getString("", ""));

		assertEquals("auto", activity.getCamera().getParameters().getFlashMode());
		// Flash starts at auto, and one click moves it to on.
		click(activity, ViewIds.flashButton);
		assertEquals("on", activity.getCamera().getParameters().getFlashMode());

		// Quality 2 must pick a picture width of 2592 with JPEG quality 95, and quality 0 a width
		// of 640. onSettingChanged is called by hand after each commit to apply the stored value.
		activity.prefs.edit().putInt("key_photoquality_state", 2).commit();
		activity.onSettingChanged("key_photoquality_state");
		Camera.Parameters parameters = activity.getCamera().getParameters();
		assertEquals(2592, parameters.getPictureSize().width);
		assertEquals(95, parameters.getInt("jpeg-quality"));
		activity.prefs.edit().putInt("key_photoquality_state", 0).commit();
		activity.onSettingChanged("key_photoquality_state");
		assertEquals(640, activity.getCamera().getParameters().getPictureSize().width);
	}

	@Test
	public void beautyLevelIsAppliedToThePictureAndSaved() throws Exception {
		CameraActivity activity = start();
		((SeekBar) activity.findViewById(R.id.gycamera_beauty_seekbar)).setProgress(0);
		shoot(activity);
		// Beauty level 0 gives the reference pixel at (240, 600), and level 200 must change it.
		int plain = snapshot(activity).getPixel(240, 600);
		click(activity, AlbumViewIds.btnRedo);

		((SeekBar) activity.findViewById(R.id.gycamera_beauty_seekbar)).setProgress(200);
		shoot(activity);
		assertNotEquals(plain, snapshot(activity).getPixel(240, 600));

		// Pending main-thread messages run first; then onPause is expected to write the level 200
		// to the gyalbum_usedrecord preferences.
		shadowOf(Looper.getMainLooper()).idle();
		activity.onPause();
		assertEquals(200, activity.getSharedPreferences("gyalbum_usedrecord", 0).getInt("beauty_seekbar_value", 0));
	}

	@Test
	public void filtersChangeThePictureAndEffectModeShowsSnow() throws Exception {
		CameraActivity activity = start();
		// Snow is on before shooting and must be off once a picture is taken.
		assertTrue(activity.cameraControls.isSnowing());
		// effect mode: the flakes fall into the snow view
		View snow = activity.findViewById(R.id.gycamera_snowview);
		Bitmap blank = Bitmap.createBitmap(snow.getWidth(), snow.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap frame = blank.copy(Bitmap.Config.ARGB_8888, true);
		snow.draw(new Canvas(frame));
		settle(10);
		snow.draw(new Canvas(frame));
		// Two draws 10 steps (1 s) apart must leave marks on an empty bitmap, so flakes were
		// drawn.
		assertFalse(frame.sameAs(blank));
		for (Object flake : (java.util.List<?>) ReflectionHelpers.getField(snow, "activeFlakes")) {
			// Each flake's rotation field must stay below 100000 in absolute value after that
			// second.
			assertTrue(Math.abs((float) ReflectionHelpers.getField(flake, "rotation")) < 100000);
		}
		shoot(activity);
		assertFalse(activity.cameraControls.isSnowing());
		ViewGroup items = (ViewGroup) activity.findViewById(ViewIds.filterItemContainer);
		// Seven filter items are expected: item 3 must give a gray pixel, with red and blue within
		// 2, and item 0 must restore the exact original pixel.
		assertEquals(7, items.getChildCount());
		int original = snapshot(activity).getPixel(240, 600);

		items.getChildAt(3).performClick();
		// The wait ends when the latest dialog is no longer showing.
		settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		int mono = snapshot(activity).getPixel(240, 600);
		assertEquals(Color.red(mono), Color.blue(mono), 2);
		assertNotEquals(original, mono);

		items.getChildAt(0).performClick();
		settle(5);
		assertEquals(original, snapshot(activity).getPixel(240, 600));
	}

	@Test
	public void saveAndShareStoresThePictureAndStartsTheShareScreen() throws Exception {
		CameraActivity activity = start();
		shoot(activity);
		Uri uri = activity.lastUri;
		// Save and share must hand the URI written at shooting to the share screen, with read
		// permission and no animation as its only flags.
		saveWith(activity, AlbumViewIds.btnSaveAndShare);

		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.LanveriaShareActivity", share.getComponent().getClassName());
		assertEquals(uri, share.getData());
		assertEquals(4, share.getIntExtra("WHERE_FROM", 0));
		assertEquals(1, share.getIntExtra("flag_from_key", 0));
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_ANIMATION, share.getFlags());
		try (InputStream in = app.getContentResolver().openInputStream(uri)) {
			// The stored file must decode to the full 480 pixel width.
			assertEquals(480, BitmapFactory.decodeStream(in).getWidth());
		}
		activity.onPause();
		// After onPause the picture must still be readable, so pausing does not drop a saved
		// picture.
		assertNotNull(app.getContentResolver().openInputStream(uri));
	}

	@Test
	public void useHandsThePictureToTheGotoPathTheEditorOrTheCaller() throws Exception {
		// Three runs cover three targets. Goto extras name the next activity, and the camera
		// finishes. With no extras the picture goes to MakeUpActivity with module 4. A calling
		// activity gets the URI back as an OK result.
		CameraActivity activity = start(new Intent(app, CameraActivity.class).putExtra("goto_packname", "com.other")
				.putExtra("goto_path", "com.other.Edit").putExtra("makeup_module", 3));
		shoot(activity);
		saveWith(activity, AlbumViewIds.btnUse);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.other", "com.other.Edit"), next.getComponent());
		assertEquals(3, next.getIntExtra("makeup_module", 0));
		assertNotNull(next.getData());
		assertTrue(activity.isFinishing());

		activity = start();
		shoot(activity);
		saveWith(activity, AlbumViewIds.btnUse);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.brarara.makeup.gallery3d.makeup.MakeUpActivity", next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("makeup_module", 0));

		activity = start();
		// With a calling activity set, use returns a result instead of starting an editor.
		shadowOf(activity).setCallingActivity(new ComponentName(app, "Caller"));
		shoot(activity);
		Uri uri = activity.lastUri;
		saveWith(activity, AlbumViewIds.btnUse);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(uri, shadowOf(activity).getResultIntent().getData());
	}

	@Test
	public void redoDropsThePictureAndHomeAndGalleryLeave() throws Exception {
		CameraActivity activity = start();
		ImageView gallery = (ImageView) activity.findViewById(R.id.gycamera_id_btn_gallery);
		// The gallery button's tag is filled in some time after start, and the test waits for it
		// before going on.
		settleUntil(() -> gallery.getTag() != null);
		assertNotNull(gallery.getTag());
		shoot(activity);
		Uri uri = activity.lastUri;
		click(activity, AlbumViewIds.btnRedo);
		assertFalse(editing(activity));
		assertTrue(activity.findViewById(R.id.gycamera_id_btn_shutter).isEnabled());
		Cursor row = app.getContentResolver().query(uri, null, null, null, null);
		// Redo must delete the row that shooting inserted at lastUri.
		assertFalse(row.moveToFirst());
		row.close();

		click(activity, R.id.gycamera_id_btn_gallery);
		Intent picker = shadowOf(activity).getNextStartedActivity();
		// The gallery button opens the album picker aimed back at MakeUpActivity with module 2,
		// the extras GalleryTest feeds the picker from its own side.
		assertEquals("com.brarara.albumsdk.app.Gallery", picker.getComponent().getClassName());
		assertEquals("com.brarara.makeup.gallery3d.makeup.MakeUpActivity", picker.getStringExtra("goto_path"));
		assertEquals(2, picker.getIntExtra("makeup_module", 0));

		click(activity, AlbumViewIds.btnHome);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		// Home must cancel, finish and send the ExitCamera action as the application's first
		// broadcast.
		assertEquals("com.brarara.action.ExitCamera", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void smileShutterShootsOnASmileOnly() throws Exception {
		// The smile-shutter test runs with camera_mode 3; with the default host picture, the
		// activity must reach edit mode by itself.
		CameraActivity smiling = start(new Intent(app, CameraActivity.class).putExtra("camera_mode", 3));
		settleUntil(() -> editing(smiling));
		assertTrue(editing(smiling));

		// a face without a red mouth: no smile
		Bitmap face = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
		face.eraseColor(Color.rgb(240, 190, 150));
		install(face);
		CameraActivity activity = start(new Intent(app, CameraActivity.class).putExtra("camera_mode", 3));
		// The skin-colored face is installed only for this second activity, and 30 steps give 3 s
		// without a shot.
		settle(30);
		assertFalse(editing(activity));
	}

	@Test
	public void voiceShutterShootsWhenSpeechIsHeard() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++) {
					// The fake microphone returns a square wave alternating between +8000 and
					// -8000, which must make the voice shutter shoot.
					audioData[offsetInShorts + i] = (short) (i % 2 == 0 ? 8000 : -8000);
				}
				return sizeInShorts;
			}
		});
		CameraActivity activity = start(new Intent(app, CameraActivity.class).putExtra("camera_mode", 7));
		settleUntil(() -> editing(activity));
		assertTrue(editing(activity));
	}

	@Test
	public void outputUriGetsThePictureStraightAndLosesItsRowWhenTheWriteFails() throws Exception {
		ContentValues values = new ContentValues();
		// The output row's DATA path points into the temp folder, so the test can check that the
		// file was written.
		values.put(MediaStore.Images.Media.DATA, new File(folder.getRoot(), "out.jpg").getPath());
		Uri output = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		CameraActivity activity = start(new Intent(app, CameraActivity.class).putExtra("output", output)
				.putExtra("goto_packname", "com.other").putExtra("goto_path", "com.other.Edit"));
		// notifyAge(80, 25, 1) must end up as the description user,80,1; the 25 does not appear in
		// it.
		activity.notifyAge(80, 25, 1);
		// With an output URI, a shutter click saves at once and starts the goto target with that
		// same URI.
		saveWith(activity, R.id.gycamera_id_btn_shutter);
		assertEquals(output, shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(new File(folder.getRoot(), "out.jpg").length() > 0);
		Cursor row = app.getContentResolver().query(output, new String[] {MediaStore.Images.Media.DESCRIPTION}, null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals("user,80,1", row.getString(0));
		row.close();

		// DATA now points at a directory, which the test expects to make the write fail; the row
		// must then be deleted and outputUri cleared.
		values.put(MediaStore.Images.Media.DATA, folder.newFolder().getPath());
		output = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		activity = start(new Intent(app, CameraActivity.class).putExtra("output", output)
				.putExtra("goto_packname", "com.other").putExtra("goto_path", "com.other.Edit"));
		saveWith(activity, R.id.gycamera_id_btn_shutter);
		row = app.getContentResolver().query(output, null, null, null, null);
		assertFalse(row.moveToFirst());
		row.close();
		assertNull(activity.outputUri);

		// with no target the caller gets no picture
		output = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		activity = start(new Intent(app, CameraActivity.class).putExtra("output", output));
		saveWith(activity, R.id.gycamera_id_btn_shutter);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertNull(shadowOf(activity).getResultIntent());
	}
}
