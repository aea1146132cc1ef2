package com.brarara.makeup.gallery3d.makeup;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.beautymakeup.AnimLoadingDialog;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.adjust.PositionController;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;
import com.brarara.makeup.gallery3d.makeup.adjust2.BlusherItem;
import com.brarara.makeup.gallery3d.makeup.adjust2.BrightEyePanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ChinPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.EyeAdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.TeethMakeUpPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ThinItem;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.helper.BitmapUtils;
import com.brarara.makeup.gallery3d.makeup.helper.ThemeListBuilder;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.module.BeautyModule;
import com.brarara.makeup.gallery3d.makeup.module.MakeupModule;
import com.brarara.makeup.gallery3d.makeup.module.StarModule;
import com.brarara.makeup.gallery3d.makeup.task.FaceDetectTask;
import com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog;
import com.brarara.makeup.gallery3d.makeup.ui.MakeupView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The makeup editor. It opens the photo of the intent's data Uri, finds its face points (or takes
 * the "positions" extra) and shows the module of the "makeup_module" extra: 1 beauty, 2 makeup,
 * 4 star; the makeup module opens with the theme of "makeup_theme" (its place in the theme strip).
 * Save writes the edited photo to the media store and opens the compare screen.
 */
public class MakeUpActivity extends MakeupBaseActivity implements View.OnClickListener, Handler.Callback {
	/** The makeup resources that WelcomeLoadTask unpacks from assets/makeup.zip into basePath. */
	public static String basePath = new File(Environment.getExternalStorageDirectory(), "BeautySnap").getPath();
	public static String MAKEUP_RESOURCE_PATH = basePath + File.separator + "makeup";
	public static String baseDir = MAKEUP_RESOURCE_PATH;
	public static String resDir = baseDir;
	public static String sourceDir = baseDir;
	public static String themePath = baseDir;
	public static String makeupDir = baseDir;
	public static String tempDir = baseDir + File.separator + "temp";

	public Handler uiHandler = new Handler(this);
	/** 26: the shop guide's products are ready; and the share panel's results. */
	public Handler mainHandler = new ShareHandler(this);
	ShareController shareController;
	public MakeupController makeupController = new MakeupController(this);
	public ImageSaveTask pendingTask;
	public View exitButton;
	public View.OnClickListener clickListener = this;
	public boolean imageSaved;
	public View mainBar;

	private Uri imageUri;
	private int module;
	private int[] positionParams;
	private Bitmap originalBitmap;
	private Bitmap makeupBitmap;
	private Bitmap currentBitmap;
	private Bitmap resultBitmap;
	private Bitmap filteredBitmap;
	private Bitmap backupBitmap;
	private MakeupView makeupView;
	private View topBar;
	private BeautyModule beautyModule;
	private MakeupModule makeupModule;
	private StarModule starModule;
	private BaseModule currentModule;
	private PositionController positionController;
	private ThemeListBuilder listBuilder;
	private AnimLoadingDialog loadingDialog;
	private JSONObject adjustConfig;
	private JSONObject colorConfig;
	private final int[] moduleConfig = new int[89];
	private final Settings settings = new Settings();

	/** Editor settings. */
	public static class Settings {
		/** Nose strength shown when the nose item has no stored one. */
		public int defaultNose = 50;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_activity);
		makeupView = (MakeupView) findViewById(R.id.makeup_photo);
		mainBar = findViewById(R.id.makeup_main_bar);
		topBar = findViewById(R.id.makeup_top_bar);
		exitButton = findViewById(R.id.makeup_exit_btn);
		exitButton.setOnClickListener(clickListener);
		findViewById(R.id.makeup_reset_btn).setOnClickListener(clickListener);
		findViewById(R.id.makeup_save_btn).setOnClickListener(clickListener);
		listBuilder = new ThemeListBuilder(this);
		loadingDialog = new AnimLoadingDialog(this, new LoadingDialog(this, getString(R.string.makeup_loading), false));
		beautyModule = new BeautyModule(this);
		makeupModule = new MakeupModule(this);
		starModule = new StarModule(this);
		openImage(getIntent().getData());
	}

	/** Opens the photo: shows it and finds its face points unless the intent brought them. */
	public void openImage(Uri uri) {
		imageUri = uri;
		module = getIntent().getIntExtra("makeup_module", 1);
		originalBitmap = uri == null ? null : BitmapUtils.decodeBitmap(uri, this);
		if (originalBitmap == null) {
			showToast(getString(R.string.makeup_open_failed));
			finish();
			return;
		}
		makeupView.setImageBitmap(originalBitmap);
		int[] positions = getIntent().getIntArrayExtra("positions");
		if (positions != null) {
			onPositionsReady(positions);
		} else {
			new FaceDetectTask(this).execute(originalBitmap, originalBitmap.copy(Bitmap.Config.ARGB_8888, false));
		}
	}

	/** Without a face the points start where faces usually are, to be adjusted. */
	@Override
	public void onPositionsReady(int[] positions) {
		if (positions == null) {
			showToast(getString(R.string.makeup_no_face));
			positions = FaceDetectTask.usualPositions(originalBitmap);
		}
		positionParams = positions;
		makeupView.setPositions(positions);
		switchModule(module);
	}

	public Uri getSourceImage() {
		return imageUri;
	}

	/**
	 * Shows module 1 (beauty), 2 (makeup) or 4 (star), closing the one shown. The makeup module is
	 * told of its picture, which opens its theme when nothing is chosen, and shows its tip once.
	 */
	public void switchModule(int module) {
		BaseModule next = module == 4 ? starModule : module == 2 ? makeupModule : beautyModule;
		if (currentModule != null && currentModule != next) {
			currentModule.reset();
		}
		this.module = module;
		currentModule = next;
		next.onShow();
		if (next == makeupModule) {
			makeupModule.onBitmapChanged(getCurrentImage(), positionParams);
			makeupModule.showAdjustTips();
		}
	}

	/** Back from the source center (request 32): the open list shows the items it added. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 32 && currentModule.getSelectedItem() != null) {
			// a download adds its item to config.txt
			adjustConfig = null;
			currentModule.getSelectedItem().refreshTypes();
		}
	}

	public BaseModule getCurrentModule() {
		return currentModule;
	}

	public void resetModule() {
		currentModule.reset();
	}

	/** Drops every edit and shows the module again from the start. */
	public void resetMakeup() {
		makeupController.reset();
		resetModule();
		currentModule.onShow();
	}

	public void exitMakeUp() {
		finish();
	}

	/**
	 * The back key closes the position, chest or spot panel as its cancel does (unselecting the
	 * item, which that cancel leaves selected); else it does what the Back button does. (The share
	 * panel's Back leaves through onBackPressed.)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (positionController != null && positionController.isPositionShown()) {
				positionController.positionCancelBtn.performClick();
			} else if (currentModule == beautyModule && beautyModule.isChestSelected()) {
				findViewById(R.id.manual_chest_cancel_btn).performClick();
				beautyModule.deselectAll();
			} else if (currentModule == makeupModule && makeupModule.isSpotSelected()) {
				findViewById(R.id.manual_spot_cancel_btn).performClick();
				makeupModule.deselectAll();
			} else {
				onClick(exitButton);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v == exitButton) {
			if (!imageSaved && resultBitmap != null) {
				new AlertDialog.Builder(this).setMessage(R.string.makeup_exit_confirm)
						.setPositiveButton(R.string.makeup_ok, new DialogConfirmClickListener(this, v))
						.setNegativeButton(R.string.makeup_cancel, null).show();
			} else {
				exitMakeUp();
			}
		} else if (v.getId() == R.id.makeup_reset_btn) {
			new AlertDialog.Builder(this).setMessage(R.string.makeup_reset_confirm)
					.setPositiveButton(R.string.makeup_ok, new DialogResetClickListener(this))
					.setNegativeButton(R.string.makeup_cancel, null).show();
		} else if (v.getId() == R.id.makeup_save_btn && pendingTask == null) {
			loadingDialog.show();
			pendingTask = new ImageSaveTask(this, new ImageCaptureHandler(this));
			pendingTask.execute(resultBitmap != null ? resultBitmap : originalBitmap);
		}
	}

	/**
	 * 0 reset; 2 the photo is saved: open the compare screen with it; 6 saved: close the loading
	 * dialog; 8 saving failed.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			resetMakeup();
			break;
		case 2:
			Uri saved = msg.getData().getParcelable("imageUri");
			int[] levels = msg.getData().getIntArray("adjustConfig");
			Intent compare = new Intent();
			compare.setClassName(this, "com.brarara.makeup.gallery3d.makeup.ShareComparedActivity");
			compare.putExtra("ORIGINAL_URI", imageUri.toString());
			compare.putExtra("RESULT_URI", saved.toString());
			compare.putExtra("WHERE_FROM", currentModule == beautyModule ? 0 : 1);
			compare.putExtra("adjustConfig", levels);
			compare.putExtra("makeup_params", Arrays.toString(levels));
			startActivity(compare);
			shareController = new ShareController(this, mainHandler, msg.getData().getString("imagePath"), saved);
			shareController.showPanel();
			break;
		case 6:
			loadingDialog.dismiss();
			showToast(getString(R.string.makeup_saved));
			break;
		case 8:
			loadingDialog.dismiss();
			showToast(getString(R.string.makeup_save_failed));
			break;
		default:
			return false;
		}
		return true;
	}

	public PositionController getPositionController() {
		if (positionController == null) {
			positionController = new PositionController(this);
		}
		return positionController;
	}

	public MakeupController getMakeupController() {
		return makeupController;
	}

	public MakeupController getController() {
		return makeupController;
	}

	public Settings getSettings() {
		return settings;
	}

	/** Shows the loading dialog with the animation of the item being rendered. */
	public void showLoading() {
		loadingDialog.show();
		AdjustModel item = currentModule == null ? null : currentModule.getSelectedItem();
		int type = AnimLoadingDialog.TYPE_THEME;
		if (item instanceof ThinItem || item instanceof ChinPanel) {
			type = AnimLoadingDialog.TYPE_THIN;
		} else if (item instanceof EyeAdjustPanel || item instanceof BrightEyePanel) {
			type = AnimLoadingDialog.TYPE_EYE;
		} else if (item instanceof TeethMakeUpPanel) {
			type = AnimLoadingDialog.TYPE_MOUTH;
		} else if (item instanceof BlusherItem) {
			type = AnimLoadingDialog.TYPE_BLUSHER;
		}
		// an animation that has played once gives way to the plain dialog, as the dialog's show does
		if (!loadingDialog.playAnimation(type)) {
			loadingDialog.dismiss();
			loadingDialog.fallbackDialog.show();
		}
	}

	/** A render has finished: the photo has edits that are not saved. */
	public void onProcessFinished() {
		loadingDialog.dismiss();
		imageSaved = false;
	}

	public void onAdjustFinished() {
		onProcessFinished();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void hideControls() {
		topBar.setVisibility(View.GONE);
	}

	public void showControls() {
		topBar.setVisibility(View.VISIBLE);
	}

	/** Told whether an effect (for example "eyeShadow") is in use; nothing in the editor asks it back. */
	public void setFeatureState(String feature, boolean enabled) {
	}

	public void setEffectEnabled(String feature, boolean enabled) {
		setFeatureState(feature, enabled);
	}

	public void scrollListTo(int distance, HorizontalScrollView scrollView) {
		uiHandler.post(new SmoothScrollRunnable(this, distance, scrollView));
	}

	public void scrollList(int distance, HorizontalScrollView scrollView) {
		scrollListTo(distance, scrollView);
	}

	public void scrollItems(int distance, HorizontalScrollView scrollView) {
		scrollListTo(distance, scrollView);
	}

	public Point getScreenSize() {
		return BitmapUtils.getScreenSize(this);
	}

	public int dp(int value) {
		return AppUtil.dpToPx(this, value);
	}

	public ThemeListBuilder getItemLoader() {
		return listBuilder;
	}

	public ThemeListBuilder getItemBuilder() {
		return listBuilder;
	}

	public ThemeListBuilder getListHelper() {
		return listBuilder;
	}

	/** The adjust config (item name to its values), makeupDir/config.txt. */
	public JSONObject getAdjustConfig() {
		if (adjustConfig == null) {
			adjustConfig = readConfig("config.txt");
		}
		return adjustConfig;
	}

	/** The colour config (foundation name to its values), makeupDir/color.txt. */
	public JSONObject getColorConfig() {
		if (colorConfig == null) {
			colorConfig = readConfig("color.txt");
		}
		return colorConfig;
	}

	private JSONObject readConfig(String name) {
		try {
			return new JSONObject(FileUtils.readText(makeupDir + File.separator + name));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * The items of the makeup shown, by type: those of the adjust config whose values the levels
	 * hold (the strength aside), as the shop knows its products; null when there are none.
	 */
	public HashMap<Integer, String> getProductCodes() {
		int[] levels = makeupController.getAdjustConfig();
		JSONObject config = getAdjustConfig();
		HashMap<Integer, String> codes = new HashMap<Integer, String>();
		for (Iterator<String> names = config.keys(); names.hasNext();) {
			String name = names.next();
			int type = ColorCodec.typeOf(name);
			if (type >= 0 && ColorCodec.count(type, levels) == 1 && holds(levels, ColorCodec.getOffset(type, levels),
					ColorCodec.SIZES[type], config.optJSONArray(name))) {
				codes.put(type, name);
			}
		}
		return codes.isEmpty() ? null : codes;
	}

	private static boolean holds(int[] levels, int offset, int size, JSONArray values) {
		for (int i = 0; i < size - 1; i++) {
			if (values == null || levels[offset + i] != values.optInt(i)) {
				return false;
			}
		}
		return size > 1;
	}

	/** Settings of the modules; entries 81 to 88 are the modules' (none set: 0). */
	public int[] getModuleConfig() {
		return moduleConfig;
	}

	public int[] getDefaultLevels() {
		return AdjustEngine.getDefaultLevels();
	}

	public int[] getPositionParams() {
		return positionParams;
	}

	public MakeupView getMakeupView() {
		return makeupView;
	}

	public MakeupView getImageView() {
		return makeupView;
	}

	public MakeupView getPhotoView() {
		return makeupView;
	}

	public MakeupView getTouchView() {
		return makeupView;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	public Bitmap getOriginImage() {
		return originalBitmap;
	}

	public Bitmap getSourceBitmap() {
		return originalBitmap;
	}

	public Bitmap getMakeupBitmap() {
		return makeupBitmap;
	}

	public void setMakeupBitmap(Bitmap bitmap) {
		makeupBitmap = bitmap;
	}

	/** The photo the makeup items render on: the makeup module's copy of the original. */
	public Bitmap getCurrentImage() {
		return makeupBitmap != null ? makeupBitmap : originalBitmap;
	}

	public Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	public void setCurrentBitmap(Bitmap bitmap) {
		currentBitmap = bitmap;
	}

	public Bitmap getResultBitmap() {
		return resultBitmap;
	}

	public void setResultBitmap(Bitmap bitmap) {
		resultBitmap = bitmap;
	}

	/** What the photo showed before its points were moved. */
	public Bitmap getSavedBitmap() {
		return resultBitmap != null ? resultBitmap : originalBitmap;
	}

	/** The picture the makeup renders on: the original with the skin filter once it is applied. */
	public Bitmap getFilteredBitmap() {
		return filteredBitmap != null ? filteredBitmap : originalBitmap;
	}

	public void setFilteredBitmap(Bitmap bitmap) {
		filteredBitmap = bitmap;
	}

	public Bitmap getAdjustedBitmap() {
		return filteredBitmap;
	}

	public Bitmap getEditedImage() {
		return filteredBitmap;
	}

	public Bitmap getBaseImage() {
		return filteredBitmap;
	}

	public Bitmap getBackupBitmap() {
		return backupBitmap;
	}

	public void setBackupBitmap(Bitmap bitmap) {
		backupBitmap = bitmap;
	}

	/** Drops the edited pictures, back to the original. */
	void clearBitmaps() {
		makeupBitmap = null;
		currentBitmap = null;
		resultBitmap = null;
		filteredBitmap = null;
		backupBitmap = null;
		makeupView.setImageBitmap(originalBitmap);
	}

	BaseModule[] getModules() {
		return new BaseModule[] { beautyModule, makeupModule, starModule };
	}
}
