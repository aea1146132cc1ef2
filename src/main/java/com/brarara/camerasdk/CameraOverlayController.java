/*
 * Binds the camera screen's overlay views and keeps their visibility in step with the current
 * mode. initViews looks up the views and sends most clicks to the activity, but handles the
 * settings and mode-toggle clicks itself. It also builds the filter, settings and snow helpers and
 * restores the saved beauty level into the seek bar and the native filter. onResume starts a
 * gallery thumbnail task that onPause cancels; onPause also saves the beauty level. showControls
 * and showFilterControls swap between the shooting and filter-editing button sets, and the
 * filterMode flag drives updateModeButton.
 */
package com.brarara.camerasdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.brarara.albumsdk.DrawableIds;
import com.brarara.albumsdk.ViewIds;
import com.brarara.albumsdk.base.ResourceHelper;
import com.brarara.camerasdk.filter.FilterPanel;
import com.brarara.camerasdk.ui.SeekBarView;
import com.brarara.camerasdk.ui.SnowView;
import com.brarara.gpuimage.GPUImageNativeLibrary;
import com.brarara.library.util.AnimUtils;
import com.umeng.analytics.MobclickAgent;

public class CameraOverlayController implements View.OnClickListener {
	protected static final String TAG = CameraOverlayController.class.getSimpleName();
	CameraActivity activity;
	private PreviewFrameLayout previewFrame;
	private SurfaceView surfaceView;
	private GLSurfaceView glSurface;
	private ImageView snapshotView;
	private View previewCover;
	private ImageView modeToggleView;
	private SeekBarView beautySeekBar;
	/**
	 * Seek bar value in 0..200, written by BeautySeekBarListener, persisted under
	 * "beauty_seek_bar_value" in onPause and reloaded in initViews.
	 */
	public int beautyLevel = 180;
	/**
	 * Divisor for the second native beauty parameter; integer division, so 180 / 4 = 45 and 3 / 4
	 * = 0.
	 */
	public int beautyScale = 4;
	private View touchArea;
	private View shutterButton;
	private View videoButton;
	private View filterButton;
	private View effectButton;
	private View backButton;
	ImageView galleryButton;
	private View switchCameraButton;
	private View settingButton;
	private View beautyPanel;
	public SettingsPanel settingsPanel;
	private int cameraId;
	private Camera.Parameters cameraParameters;
	private FilterPanel filterManager;
	/**
	 * True by default; flipped by each mode-toggle click and passed to updateModeButton.
	 */
	private boolean filterMode = true;
	private OnPathChosenListener flashModeListener;
	/**
	 * Handle of the latest thumbnail task, kept so onPause can cancel it; null after onPause.
	 */
	private AsyncTask<Void, Void, GalleryThumbnail> galleryTask;
	private SnowOverlayController snowController;

	public CameraOverlayController(CameraActivity activity) {
		super();
		this.activity = activity;
		initViews();
	}

	/**
	 * Called from the constructor. The casts below throw ClassCastException unless the activity
	 * implements SettingChangeListener and OnPathChosenListener.
	 */
	public void initViews() {
		this.previewFrame = (PreviewFrameLayout) this.activity.findViewById(ResourceHelper.getViewId(this.activity, "gycamera_id_frame"));
		this.touchArea = this.activity.findViewById(ResourceHelper.getViewId(this.activity, "gycamera_touchscren"));
		this.touchArea.setOnClickListener(this.activity);
		this.shutterButton = this.activity.findViewById(ResourceHelper.getViewId(this.activity, "gycamera_id_btn_shutter"));
		this.shutterButton.setOnClickListener(this.activity);

		this.filterButton = this.activity.findViewById(ViewIds.filterButton);
		this.filterButton.setOnClickListener(this.activity);
		this.effectButton = this.activity.findViewById(ViewIds.effectButton);
		this.effectButton.setOnClickListener(this.activity);
		this.backButton = this.activity.findViewById(ViewIds.backButton);
		this.backButton.setOnClickListener(this.activity);
		this.snapshotView = (ImageView) this.activity.findViewById(ViewIds.snapshotView);

		this.galleryButton = (ImageView) this.activity.findViewById(ResourceHelper.getViewId(this.activity,
				"gycamera_id_btn_gallery"));
		this.galleryButton.setOnClickListener(this.activity);
		this.switchCameraButton = this.activity.findViewById(ResourceHelper.getViewId(this.activity,
				"gycamera_id_btn_switchcamera"));
		this.settingButton = this.activity.findViewById(ResourceHelper.getViewId(this.activity,
				"gycamera_id_btn_setting"));
		this.settingButton.setOnClickListener(this);
		this.videoButton = this.activity.findViewById(ViewIds.videoButton);
		this.videoButton.setOnClickListener(this.activity);
		// Hides the switch button when fewer than two cameras exist. If the count call
		// is missing on this platform level, the button stays visible.
		try {
			if (android.hardware.Camera.getNumberOfCameras() < 2)
				this.switchCameraButton.setVisibility(View.GONE);
		} catch (NoSuchMethodError e) {
			// camera count not available on this platform level
		}

		this.switchCameraButton.setOnClickListener(this.activity);

		// The null checks keep existing helpers if initViews runs again.
		if (this.filterManager == null)
			this.filterManager = new FilterPanel(this.activity);
		if (this.settingsPanel == null) {
			this.settingsPanel = new SettingsPanel(this.activity);
			this.settingsPanel.setListener((SettingChangeListener) this.activity);
			this.settingsPanel.setFlashModeListener((OnPathChosenListener) this.activity);
		}
		if (this.snowController == null)
			this.snowController = new SnowOverlayController((SnowView) this.activity.findViewById(ResourceHelper.getViewId(this.activity, "gycamera_snowview")), 2);
		this.modeToggleView = ((ImageView) this.activity.findViewById(ViewIds.modeToggle));
		this.modeToggleView.setOnClickListener(this);
		// Runs after filterManager and snowController exist, because updateModeButton uses both.
		updateModeButton(filterMode, false);
		this.surfaceView = ((SurfaceView) this.activity.findViewById(ResourceHelper.getViewId(this.activity, "gycamera_id_surfaceView")));
		this.surfaceView.getHolder().addCallback(this.activity);
		this.glSurface = ((GLSurfaceView) this.activity.findViewById(ResourceHelper.getViewId(this.activity,
				"gycamera_id_glsurfaceView")));

		this.previewCover = this.activity.findViewById(ViewIds.previewCover);
		this.beautyPanel = this.activity.findViewById(ViewIds.beautyPanel);
		this.beautySeekBar = (SeekBarView) this.activity.findViewById(ResourceHelper
				.getViewId(this.activity, "gycamera_beauty_seekbar"));
		// A max of 200 matches the clamp below.
		this.beautySeekBar.setMax(200);
		// Restores the value saved by onPause, defaulting to 180. Values above 200 fall back to
		// 180, while negative values are kept as they are.
		this.beautyLevel = this.activity.getSharedPreferences("gyalbum_usedrecord",
				Context.MODE_PRIVATE).getInt("beauty_seekbar_value", 180);
		if (this.beautyLevel > 200) {
			this.beautyLevel = 180;
		}
		this.beautySeekBar.setProgress(this.beautyLevel);
		this.beautySeekBar.setOnSeekBarChangeListener(new BeautySeekBarListener(this));
		// Pushes the restored level so the native filter matches the seek bar before the user
		// touches it.
		GPUImageNativeLibrary.skinBeautySetParameter(this.beautyLevel, this.beautyLevel
				/ this.beautyScale);
	}

	/**
	 * Stores the camera id and parameters, then refreshes the flash control through the settings
	 * panel.
	 */
	public void updateCameraParams(int cameraId, Camera.Parameters parameters) {
		this.cameraId = cameraId;
		this.cameraParameters = parameters;
		applyCameraParams();
	}

	/**
	 * Shows the preview, hides any snapshot, starts a new thumbnail load and schedules a snow
	 * refresh.
	 */
	public void onResume(Context context) {
		setPreviewVisible(true);
		setSnapshotVisible(false);
		loadGalleryThumb();
		if (this.snowController != null)
			this.snowController.scheduleRefresh();
	}

	/**
	 * Null or recycled bitmaps are ignored, so the previous image stays.
	 */
	public void setSnapshot(Bitmap bitmap) {
		if ((bitmap == null) || (bitmap.isRecycled()))
			return;
		if (this.snapshotView != null)
			this.snapshotView.setImageBitmap(bitmap);
	}

	public void setFlashModeListener(OnPathChosenListener listener) {
		this.flashModeListener = listener;
	}

	/**
	 * Hiding uses INVISIBLE, so the view keeps its layout space.
	 */
	public void setSnapshotVisible(boolean flag) {
		if (this.snapshotView != null) {
			if (flag)
				this.snapshotView.setVisibility(View.VISIBLE);
			else
				this.snapshotView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Four cases, chosen by isFilterMode and by whether the filter button is on screen. Filter
	 * mode with filter controls shown: the toggle is visible with the filter icon, filters load,
	 * and snow hides. Filter mode without them: snow shows, the filter panel hides and the toggle
	 * is gone. Otherwise, with filter controls shown: the filter icon and a hidden panel.
	 * Otherwise: the toggle is gone and snow hides. The toggle is unselected in filter mode and
	 * selected otherwise; exceptions are printed and swallowed.
	 */
	public void updateModeButton(boolean isFilterMode, boolean isReload) {

		try {
			// Assigned first, so the flag keeps the new mode even if a later view call throws.
			this.filterMode = isFilterMode;
			if (isFilterMode) {
				if (this.filterButton != null && this.filterButton.isShown()) {
					// Umeng analytics event; the same pattern marks the effect branch and the
					// settings click.
					MobclickAgent.onEvent(activity, "gycamera_btn_filter");
					this.modeToggleView.setVisibility(View.VISIBLE);
					if (this.filterManager == null)
						this.filterManager = new FilterPanel(this.activity);
					this.filterManager.loadFilters(isReload);
					if (this.snowController != null)
						this.snowController.hide();
					this.modeToggleView.setImageResource(DrawableIds.filterIcon);
				} else {
					MobclickAgent.onEvent(activity, "gycamera_btn_effect");
					if (this.snowController != null)
						this.snowController.show();
					setFilterSelected(false);

					this.modeToggleView.setImageResource(DrawableIds.effectIcon);
					this.modeToggleView.setVisibility(View.GONE);
				}
				this.modeToggleView.setSelected(false);
			} else {
				if (this.filterButton != null && this.filterButton.isShown()) {
					this.modeToggleView.setVisibility(View.VISIBLE);
					this.modeToggleView.setImageResource(DrawableIds.filterIcon);
					setFilterSelected(false);
				} else {
					this.modeToggleView.setVisibility(View.GONE);
					this.modeToggleView.setImageResource(DrawableIds.effectIcon);
					if (this.snowController != null)
						this.snowController.hide();
				}
				this.modeToggleView.setSelected(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Never consumes the event.
	 */
	public boolean onTouch(MotionEvent event) {
		return false;
	}

	/**
	 * Only resets the flag, the toggle selection and the snow; icons and the filter panel are left
	 * as they are.
	 */
	public void showDefaultMode() {
		this.filterMode = true;
		this.modeToggleView.setSelected(false);

		if (this.snowController != null)
			this.snowController.show();

	}

	/**
	 * commit writes the preference synchronously before pausing. cancel(true) may interrupt the
	 * thumbnail load, and its result is then not shown.
	 */
	public void onPause(Context context) {
		SharedPreferences sp = this.activity.getSharedPreferences("gyalbum_usedrecord",
				Context.MODE_PRIVATE);
		sp.edit().putInt("beauty_seekbar_value", this.beautyLevel).commit();
		if (this.galleryTask != null) {
			this.galleryTask.cancel(true);
			this.galleryTask = null;
		}
	}

	public void setFilterSelected(boolean flag) {
		if (this.filterManager != null)
			this.filterManager.setVisible(flag);
	}

	/**
	 * Needs settingsPanel, which initViews always creates.
	 */
	public void applyCameraParams() {
		this.settingsPanel.refreshFlash();
	}

	public void setFilterPreview(boolean showPreview) {
		if (this.filterManager != null)
			if (showPreview) {
				this.filterManager.show();
			} else
				this.filterManager.hide();
	}

	/**
	 * Returns the settings panel's flash tag as the mode string.
	 */
	public String getFlashMode() {
		return this.settingsPanel.getFlashTag();
	}

	/**
	 * Does nothing, including to snow, when glSurface is null; previewCover is assumed non-null
	 * whenever glSurface is.
	 */
	public void setPreviewVisible(boolean flag) {
		if (this.glSurface != null) {
			if (flag) {
				this.glSurface.setVisibility(View.VISIBLE);
				this.previewCover.setVisibility(View.VISIBLE);
			} else {
				this.glSurface.setVisibility(View.INVISIBLE);
				this.previewCover.setVisibility(View.INVISIBLE);
			}
			if (this.snowController != null)
				this.snowController.setShown(flag);
		}
	}

	/**
	 * Frees the filter panel and resets the snow overlay.
	 */
	public void release() {
		if (this.filterManager != null) {
			this.filterManager.release();
		}
		if (snowController != null) {
			snowController.reset();
		}
	}

	/**
	 * Restores the shooting layout. The filter buttons become GONE before showBeautyBar and
	 * updateModeButton run, because both read filterButton.isShown(): this lets the beauty bar
	 * appear and sends the mode button down the shooting branch.
	 */
	public void showControls() {
		this.switchCameraButton.setEnabled(true);
		this.shutterButton.setEnabled(true);
		this.galleryButton.setEnabled(true);
		this.settingButton.setEnabled(true);
		this.switchCameraButton.setVisibility(View.VISIBLE);
		this.shutterButton.setVisibility(View.VISIBLE);

		this.galleryButton.setVisibility(View.VISIBLE);

		this.settingButton.setVisibility(View.VISIBLE);

		this.backButton.setVisibility(View.GONE);
		this.effectButton.setVisibility(View.GONE);
		this.filterButton.setVisibility(View.GONE);
		showBeautyBar();
		updateModeButton(this.filterMode, false);
		if (this.filterManager != null) {
			this.filterManager.hide();
		}
	}

	/**
	 * Disables the shooting buttons without hiding them, and stops showing snow.
	 */
	public void disableControls() {
		this.switchCameraButton.setEnabled(false);
		this.shutterButton.setEnabled(false);
		this.galleryButton.setEnabled(false);
		this.settingButton.setEnabled(false);
		if (this.snowController != null)
			this.snowController.hide();
	}

	/**
	 * Switches to the filter-editing layout. It hides the shooting buttons and the settings panel,
	 * shows back/effect/filter, and removes the beauty bar.
	 */
	public void showFilterControls() {
		this.switchCameraButton.setVisibility(View.GONE);
		this.shutterButton.setVisibility(View.GONE);

		this.galleryButton.setVisibility(View.GONE);

		this.settingButton.setVisibility(View.GONE);
		this.settingsPanel.hide();
		this.backButton.setVisibility(View.VISIBLE);
		this.effectButton.setVisibility(View.VISIBLE);
		this.filterButton.setVisibility(View.VISIBLE);
		hideBeautyBar();
	}

	public void onDetach() {

	}

	public GLSurfaceView getPreviewSurface() {
		return this.glSurface;
	}

	public PreviewFrameLayout getPreviewFrame() {
		return this.previewFrame;
	}

	/**
	 * Back handling only closes settings and re-shows the beauty bar.
	 */
	public void handleBack() {
		onBack();
	}

	/**
	 * False when there is no snow controller.
	 */
	public boolean isSnowing() {
		return (this.snowController != null) && (this.snowController.isSnowing());
	}

	public View getSnowView() {
		return (this.snowController != null) ? this.snowController.getSnowView() : null;
	}

	public void cancelSnowRefresh() {
		if (this.snowController != null)
			this.snowController.cancelRefresh();
	}

	/**
	 * Only the settings button and the mode toggle route here. Closing settings goes through
	 * closeSettings, which re-shows the beauty bar, but opening them leaves the bar as it is.
	 */
	public void onClick(View v) {
		if (v.getId() == CameraUtils.getViewId(this.activity, "gycamera_id_btn_setting")) {
			MobclickAgent.onEvent(activity, "gycamera_btn_setting");
			if (this.settingsPanel.isVisible()) {
				closeSettings();
			} else {
				this.settingsPanel.show();
			}
		} else if (v.getId() == ViewIds.modeToggle) {
			this.filterMode = !this.filterMode;
			updateModeButton(this.filterMode, false);
		}
	}

	public void scheduleSnowRefresh() {
		if (this.snowController != null)
			this.snowController.scheduleRefresh();
	}

	/**
	 * The task sets the gallery button image when it finishes; the handle is kept for onPause.
	 */
	public void loadGalleryThumb() {
		this.galleryTask = new GalleryThumbTask(this).execute(new Void[0]);
	}

	/**
	 * The cover is hidden before AnimUtils.animate receives the GL surface, the snapshot view and
	 * 400L.
	 */
	public void animateSnapshot() {
		this.previewCover.setVisibility(View.INVISIBLE);
		AnimUtils.animate(this.glSurface, this.snapshotView, 400L);
	}

	/**
	 * isShown() is true only if the button and all its ancestors are visible and it is attached.
	 */
	public boolean isFilterShown() {
		return (this.filterButton != null) && (this.filterButton.isShown());
	}

	public void onBack() {
		closeSettings();

	}

	/**
	 * Safe to call when settings are already closed; the beauty bar is still offered, and
	 * showBeautyBar checks the filter controls.
	 */
	public void closeSettings() {
		if (this.settingsPanel != null && this.settingsPanel.isVisible())
			this.settingsPanel.hide();
		showBeautyBar();
	}

	public void hideBeautyBar() {
		if (this.beautySeekBar != null)
			this.beautySeekBar.setVisibility(View.GONE);
		if (this.beautyPanel != null)
			this.beautyPanel.setVisibility(View.GONE);
	}

	/**
	 * The seek bar decides visibility; beautyPanel follows it when present.
	 */
	public void showBeautyBar() {
		// Shown only while settings are closed and filter controls are not on screen.
		// settingsPanel must be non-null here.
		if (this.beautySeekBar != null && !this.settingsPanel.isVisible() && !isFilterShown()) {
			this.beautySeekBar.setVisibility(View.VISIBLE);
			if (this.beautyPanel != null)
				this.beautyPanel.setVisibility(View.VISIBLE);
		}
	}
}
