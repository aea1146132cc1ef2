/*
 * Runs a camera capture screen. onResume starts a CameraOpenThread, surfaceChanged then calls
 * startPreview, which sizes the picture and preview and binds the camera to a GPU filter engine.
 * The shutter flows through takePicture into handlePictureTaken or savePicture, which apply
 * beauty, mirror, overlay and rotation, then pass the result to a save queue, a share or makeup
 * screen, or back to the caller. cameraState gates user actions: most actions need IDLE, and
 * PREVIEW_STOPPED means preview must be restarted. UI work is posted as numbered uiHandler
 * messages, and face detection is fed preview frames through jpegHandler. onPause tears down
 * threads, preview and camera in a fixed order.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.brarara.albumsdk.AlbumConstants;
import com.brarara.albumsdk.AlbumViewIds;
import com.brarara.albumsdk.app.Gallery;
import com.brarara.camerasdk.function.CameraFunction;
import com.brarara.camerasdk.function.facefinder.FaceFinderController;
import com.brarara.camerasdk.function.facefinder.FaceFinderState;
import com.brarara.camerasdk.function.facefinder.Ifacefinder;
import com.brarara.gpuimage.GPUImageNativeLibrary;
import com.brarara.library.app.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * 照相机主Activity
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, OnPathChosenListener,Ifacefinder,SettingChangeListener,com.brarara.gpuimage.FilterEngine.FrameCallback {

	/**
	 * The open device. It is null whenever released, so most methods check it before use.
	 */
	Camera camera;
	public CameraOverlayController cameraControls;
	private String[] randomAlbumNames = new String[] { "gyalbum_random1",
			"gyalbum_random2", "gyalbum_random3", "gyalbum_random4",
			"gyalbum_random5", "gyalbum_random6" };
	/**
	 * Receives numbered messages: 2 after preview starts, 3 after it stops, 4 at the shutter, 6
	 * when the camera cannot be used, 7 for a timed shot, 8 to cancel the timer, 9 and 10 to show
	 * and hide loading, 11 once a picture's data is ready, and msgFaceRefresh.
	 */
	Handler uiHandler = new CameraMessageHandler(this);
	String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
	String originalPhotoPath = dcimPath + "/Camera/1原图.jpg";
	/**
	 * The cached parameter object. Setters change only this copy until applyParameters or
	 * camera.setParameters pushes it to the device.
	 */
	Camera.Parameters cameraParameters;
	/**
	 * Camera id passed to Camera.open, toggled between 0 and 1. It is compared with
	 * CAMERA_FACING_BACK, and the value 1 is mirrored in preview and in processed pictures.
	 */
	int cameraFacing = 1;
	private boolean snapshotPending = false;
	/**
	 * True from onPause until onResume. While it is set, handlePictureTaken drops picture data and
	 * surfaceChanged does not start preview.
	 */
	private boolean isPaused;
	public boolean exitPending = false;
	/**
	 * Receives a media-store insert at each shutter press, and handlePictureTaken reads its uri
	 * and file name. It is finished and nulled in onPause and recreated in onResume.
	 */
	private MediaStoreInsertThread fileNamer;
	/**
	 * Reset to true in onResume. launchMakeup and launchShare clear it, so onPause keeps lastUri
	 * once the photo has been handed to another screen.
	 */
	boolean keepPhoto = true;

	Context appContext;
	private Location captureLocation;
	private Location savedLocation;
	/**
	 * Background saver used by saveAndShare and useAndFinish. It is stopped, joined and nulled in
	 * onPause, then recreated in onResume.
	 */
	SaveQueueThread pictureSaver;
	/**
	 * Target uri from the "output" extra, or one created by savePicture. It is cleared after a
	 * failed save and after handing off to a goto target.
	 */
	Uri outputUri;
	/**
	 * Uri of the last captured picture, from fileNamer. onPause deletes it if the review controls
	 * are still shown and the photo was not handed off.
	 */
	Uri lastUri;
	private Bitmap lastBitmap;
	private String lastFileName;

	/**
	 * JPEG rotation chosen at shutter time and made non-negative. handlePictureTaken and
	 * savePicture add it to the image orientation to decide whether width and height swap.
	 */
	private int pictureRotation;

	/**
	 * The callbacks are created once and reused for every takePicture and autoFocus call.
	 */
	private final ShutterListener shutterCallback = new ShutterListener(this);
	private final RawPictureCallback rawCallback = new RawPictureCallback(this);
	private final JpegPictureCallback jpegCallback = new JpegPictureCallback(
			this);
	final AutoFocusListener autoFocusCallback = new AutoFocusListener(this);
	/**
	 * Starts as PREVIEW_STOPPED. startPreview runs only when the state is not IDLE, and it sets
	 * IDLE when it finishes.
	 */
	CameraState cameraState = CameraState.PREVIEW_STOPPED;
	private OrientationListener orientationListener;

	private int previewWidth;// 预览宽度
	private int previewHeight;// 预览高度
	private int displayRotation;// 显示旋转角度

	/**
	 * Static, so it is shared by every instance. reinitFaceFilter sets it to true, while
	 * openFaceFilter and closeFaceFilter reset it.
	 */
	public static boolean faceFilterEnabled = false;
	/**
	 * Static detector shared across instances. openFaceFilter binds it to this activity before
	 * driving its states.
	 */
	static FaceFinderController faceFilter = new FaceFinderController();
	static String logTag = CameraActivity.class.getSimpleName();
	CameraOpenThread cameraOpenThread;

	private com.brarara.gpuimage.FilterEngine gpuFilter;


	public boolean faceFilterOpen;
	private int previewOrientation;
	/**
	 * 1 (the default) picks a middle resolution and 2 the last entry of the sorted list. It is
	 * read from prefs in onResume.
	 */
	private int photoQuality = 1;
	public String packageName;
	public SoundPlayer timerSound;
	public CameraFunction cameraFunction;
	/**
	 * Orientation preference passed to filterPictureSizes. Its negation is the fallback when no
	 * size matches.
	 */
	private boolean preferPortrait = false;

	/**
	 * exposureCurrent and exposureBase are compared in resetExposure. Compensation is reset only
	 * when the current value is above the base.
	 */
	int exposureCurrent = 0;
	int exposureBase = 0;// 曝光
	int maxExposureCompensation, minExposureCompensation;
	/**
	 * pictureWidth, pictureHeight and savedRotation describe the last capture after any
	 * width/height swap. savedRotation is consumed, and reset to 0, by getProcessedBitmap.
	 */
	private int pictureWidth;// 图片宽
	private int pictureHeight;// 图片高
	private int savedRotation;// 保存角度

	/**
	 * JPEG bytes of the last capture. getPendingBitmap decodes them again when lastBitmap is gone.
	 */
	byte[] pictureData;// 图片字节数组

	/**
	 * Creates the helpers in dependency order. cameraControls must exist before initViews attaches
	 * the GPU engine to its preview surface, and the camera itself is opened later from onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		packageName = getPackageName();
		setContentView(com.brarara.albumsdk.base.ResourceHelper.getLayoutId(this,
				"gycamera_layout"));

		Intent intent = getIntent();
		if (getIntent() != null) {
			// The "cameraid" extra chooses the starting camera; without it the id stays 1.
			cameraFacing = intent.getIntExtra("cameraid", cameraFacing);
		}
		// The screen size is captured once here. choosePictureSize uses it as the minimum pixel
		// area and configurePreview uses it for the frame.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		pictureSaver = new SaveQueueThread(this);
		fileNamer = new MediaStoreInsertThread();

		cameraControls = new CameraOverlayController(this);
		cameraControls.setFlashModeListener(this);
		gpuFilter = new com.brarara.gpuimage.FilterEngine(this);
		initViews();


		prefs = getSharedPreferences("com.brarara.gycamera",
				Context.MODE_APPEND);
		// The "camera_mode" extra, default 1, picks the CameraFunction. Mode 3 lets notifyHasSmile
		// fire the shutter.
		cameraFunction = CameraFunction.forMode(this, intent.getIntExtra("camera_mode", 1));

		registerExitReceiver();
		
		com.brarara.albumsdk.base.MediaStoreHelper.init(this);
		
	}

	/**
	 * Registers for the exit broadcast only when a receiver object exists. Any failure is printed
	 * so that onCreate still completes.
	 */
	private void registerExitReceiver() {
		try {
			if (exitActivityBroadcastReceiver != null) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.brarara.action.ExitCamera");
				registerReceiver(exitActivityBroadcastReceiver,
						filter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Back while the review controls are shown returns to capture instead of leaving. Back while
	 * an exit is pending clears the main looper through LooperCleaner and is consumed. Any other
	 * key uses the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (null != cameraControls && cameraControls.isFilterShown()) {
				if (null != cameraControls) {
					redoCapture();
				}
				return true;
			} else if (exitPending) {
				exitPending = false;
				LooperCleaner.getInstance(this.getMainLooper()).clear();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Posts RedoCaptureRunnable to the UI thread, so camera callbacks and failure paths on any
	 * thread can call it.
	 */
	final void redoCapture() {
		runOnUiThread(new RedoCaptureRunnable(this));
	}

	/** Whether a 3, 6 or 9 second timer is set, so the shot waits for it (message 7). */
	private boolean isTimerSet() {
		return null != camera && null != prefs && (prefs.getString("", "").equals("3s")
				|| prefs.getString("", "").equals("6s")
				|| prefs.getString("", "").equals("9s"));
	}

	/**
	 * Acts only when the touchscreen-photo preference is on. A set timer takes priority. Otherwise
	 * the back camera autofocuses first through autoFocusCallback, while the front camera shoots
	 * at once, and both need IDLE and an open camera.
	 */
	private void handleTouchscreenShot() {
		if (null != prefs && prefs.getBoolean("key_touchscreenPhoto_state", false)) {
			if (isTimerSet()) {//定时快门
				uiHandler.sendEmptyMessage(7);
			}else if (isBackCamera() && cameraState == CameraState.IDLE && camera != null) {//判断是否成功打开镜头,前镜头或后镜头
				camera.autoFocus(autoFocusCallback);//自动调整焦距
			}else if (cameraState == CameraState.IDLE && camera != null) {
				takePicture();
			}
		}
	}

	/**
	 * 保存和分享
	 */
	private void saveAndShare() {
		//显示加载动画
		com.brarara.albumsdk.ui.LoadingDialog.show(this, "");//显示等待对话框
		// Stops the snow overlay refresh, then queues the last bitmap, uri, name, location, size,
		// rotation and facing with a share callback. If pictureSaver is null (after onPause) only
		// the loading dialog appears.
		cameraControls.cancelSnowRefresh();
		if (pictureSaver == null) {
		} else {
			pictureSaver.setCallback(new ShareSaveCallback(this));
			pictureSaver.enqueue(lastBitmap, lastUri, lastFileName, savedLocation, pictureWidth, pictureHeight, savedRotation, cameraFacing);
		}
	}

	/**
	 * 使用并且退出
	 */
	private void useAndFinish() {
		//显示加载动画
		com.brarara.albumsdk.ui.LoadingDialog.show(this, "");//显示等待对话框
		// Same as saveAndShare, but the save queue reports to UseSaveCallback instead of the share
		// callback.
		cameraControls.cancelSnowRefresh();
		if (pictureSaver == null) {
		} else {
			pictureSaver.setCallback(new UseSaveCallback(this));
			pictureSaver.enqueue(lastBitmap, lastUri, lastFileName, savedLocation, pictureWidth, pictureHeight, savedRotation, cameraFacing);
		}
	}

	/**
	 * Opens the album, reordered to the front, and tells it to continue into makeup module 2 under
	 * this package. This activity stays alive.
	 */
	private void openMakeupGallery() {
		Intent intent = new Intent(CameraActivity.this, Gallery.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("goto_path", "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", packageName);
		intent.putExtra("is_finish", false);
		intent.putExtra("makeup_module", 2);
		startActivity(intent);
	}

	/**
	 * True when the caller named a screen to continue to after the camera.
	 */
	final boolean hasGotoPath() {
		return (getIntent().getStringExtra("goto_path") != null);
	}

	/**
	 * Note the defaults differ. isfinish defaults to false here, while the forwarded "is_finish"
	 * defaults to true. A caller with a goto_path but no is_finish therefore keeps this activity
	 * open while the album is told to finish.
	 */
	private void openGalleryAndFinish() {
		boolean isfinish = getIntent().getBooleanExtra("is_finish", false);
		Intent intent = new Intent(CameraActivity.this, Gallery.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (hasGotoPath()) {

			intent.putExtra("is_finish",
					getIntent().getBooleanExtra("is_finish", true));
			intent.putExtra("goto_path",
					getIntent().getStringExtra("goto_path"));
			intent.putExtra("goto_packname",
					getIntent().getStringExtra("goto_packname"));
		}
		// -1 marks an absent extra, so makeup_module is forwarded only when the caller supplied
		// one.
		if (getIntent().getIntExtra("makeup_module", -1) != -1) {
			intent.putExtra("makeup_module", getIntent().getIntExtra(
					"makeup_module", 1));
		}

		startActivity(intent);
		if (isfinish) {
			finish();
		}

	}


	/**
	 * Clears every pending UI message so a timer or shot queued for the old camera cannot fire on
	 * the new one. SWITCHING_CAMERA is not PREVIEW_STOPPED, so stopPreview still runs and clears
	 * the GPU image. releaseCamera then leaves PREVIEW_STOPPED, which lets startPreview run. An
	 * open failure sends message 6.
	 */
	private void switchCamera() {
		if (cameraFacing == 0) {
			cameraFacing = 1;
		} else {
			cameraFacing = 0;
		}
		cameraControls.handleBack();
		uiHandler.removeCallbacksAndMessages(null);
		setCameraState(CameraState.SWITCHING_CAMERA);//设置镜头模式为镜头转换中
		stopPreview(true);//停止预览
		releaseCamera();//释放当前镜头
		try {
			camera = openCamera(CameraActivity.this, cameraFacing); //打开镜头
			cameraParameters = camera.getParameters();//获取镜头参数
			cameraControls.updateCameraParams(cameraFacing, cameraParameters);//更新镜头参数
			applyFlashMode();//应用闪光模式
			startPreview();//开始预览
		} catch (RuntimeException ex) {
			uiHandler.sendEmptyMessage(6);//显示镜头不可用的Message
		}

	}

	/**
	 * 重置曝光
	 */
	private void resetExposure() {
		// delta is actual minus user-selected compensation. For example, current 2 and base 0 give
		// delta 2, so the cached parameters get compensation 0. Nothing reaches the device until
		// applyParameters.
		try {
			int delta = exposureCurrent - exposureBase; // current is actual and
														// base is user
														// selected
			if (delta > 0 && 0 <= delta && cameraParameters != null) {
				cameraParameters.setExposureCompensation(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 更新预览方向
	 */
	final void updateDisplayOrientation() {
		// Stores displayRotation so surfaceChanged can detect a later rotation. It also stores
		// previewOrientation, which startPreview and the GPU binding reuse. Failures are printed
		// and the old values kept.
		if (camera != null) {
			try {
				displayRotation = CameraUtils.getDisplayRotation(this);
				previewOrientation = CameraUtils.getDisplayOrientation(displayRotation, cameraFacing);
				camera.setDisplayOrientation(previewOrientation);
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 是否后镜头
	 */
	final boolean isBackCamera() {
		// Back is CAMERA_FACING_BACK (0). Any other id counts as not back.
		return cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	/**
	 * 释放倒计时声音
	 */
	private void releaseTimerSound() {
		// Stops, releases and drops the player so startCountdown creates a fresh one. An
		// IllegalStateException from a player in the wrong state is ignored.
		try {
			if (null != timerSound) {
				timerSound.stopPlayback();
				timerSound.release();
				timerSound = null;
			}
		} catch (java.lang.IllegalStateException ex) {
		}
	}


	/**
	 * 打开镜头
	 * 
	 * @param activity
	 *            Activity
	 * @param cameraFacing int
	 * @return Camera
	 */
	public static Camera openCamera(Activity activity, int cameraFacing) {
		// Wraps NoSuchMethodError in RuntimeException, so callers need only catch
		// RuntimeException, as switchCamera does.
		try {
			return Camera.open(cameraFacing);
		} catch (NoSuchMethodError e) {
			throw new RuntimeException("openCamera failed", e);
		}
	}

	/**
	 * 将准备好的字节数据,插入到Uri中,并返回Uri
	 */
	private Uri insertImage(byte[] data, int orientation, Location loc,
			int width, int height) {
		// Creates a media-store row titled from the current time, then writes the bytes with
		// location and orientation. Because exceptions are only printed, the result is null if the
		// insert fails and still the uri if only the write fails.
		Uri uri = null;
		try {
			long dateTaken = System.currentTimeMillis();
			String title = CameraUtils.createTitle(dateTaken);

			// Save the image
			uri = com.brarara.albumsdk.base.MediaStoreHelper.insertImage(getContentResolver(), title, dateTaken, width, height);
			com.brarara.albumsdk.base.MediaStoreHelper.writeImage(getContentResolver(), uri, title,  loc, orientation, data, width, height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri;
	}


	/**
	 * A null uri does nothing. Clearing keepPhoto stops onPause from deleting the picture the
	 * makeup screen now reads. A launch failure returns to capture.
	 */
	void launchMakeup(int makeupmodule, Uri uri) {
		try {
			if (uri != null) {
				keepPhoto = false;
				// 启动换装
				Intent intent = new Intent();
				intent.setClassName(packageName, "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
				intent.putExtra("makeup_module", makeupmodule);
				intent.setData(uri);
				startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			redoCapture();
		}
	}

	/**
	 * The same uri string goes into both ORIGINAL_URI and RESULT_URI, with read permission granted
	 * and no transition animation. Any launch failure returns to capture.
	 */
	void launchShare(Uri uri) {
		try {
			if (uri != null) {

				keepPhoto = false;
				// 启动分享
				Intent intent = new Intent();
				intent.setClassName(packageName, "com.brarara.makeup.gallery3d.makeup.LanveriaShareActivity");
				String originalUri = uri.toString();
				String imagePath = uri.toString();
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("ORIGINAL_URI", originalUri);
				intent.putExtra("RESULT_URI", imagePath);
				intent.setData(uri);
				intent.putExtra("WHERE_FROM", 4);
				intent.putExtra("flag_from_key", 1);
				startActivity(intent);
			}

		} catch (ActivityNotFoundException ex) {

			ex.printStackTrace();
			redoCapture();
		} catch (Exception e1) {
			e1.printStackTrace();
			redoCapture();
		}
	}

	/**
	 * 设置预览界面
	 * 
	 * @param holder
	 */
	private void setPreviewSurface(SurfaceHolder holder) {
		// On any failure the camera is released before a RuntimeException is thrown. Callers must
		// catch it: surfaceChanged sends message 6, and startPreview shows a toast.
		try {
			camera.setPreviewDisplay(holder);
		} catch (Throwable ex) {
			releaseCamera();
			throw new RuntimeException("setPreviewDisplay failed", ex);
		}
	}


	/**
	 * Set by surfaceCreated and surfaceChanged, and nulled in surfaceDestroyed. startPreview hands
	 * it to the camera.
	 */
	private SurfaceHolder surfaceHolder = null;

	/**
	 * Runs only with an active preview and an open camera. The callback and camera id must be set
	 * before the INIT then ADD_VIEW transitions, in that order.
	 */
	void openFaceFilter(FaceFinderState faceFinderState) {
		com.brarara.albumsdk.util.LogUtil.debug(logTag, "faceFilerOpen");
		faceFilterEnabled = false;
		if (cameraState != CameraState.PREVIEW_STOPPED && camera != null) {
			faceFilterOpen = true;
			faceFilter.setCallback(this);
			faceFilter.setCameraId(cameraFacing);
			faceFilter.setState(FaceFinderState.INIT);
			faceFilter.setState(FaceFinderState.ADD_VIEW);
		}
	}

	/**
	 * The frame must be stored before the UPDATE state, which processes it.
	 */
	void updateFaceFilter(FaceFinderState faceFinderState, byte[] pixels) {
		faceFilter.setFrameData(pixels);
		faceFilter.setState(FaceFinderState.UPDATE);

	}


	/**
	 * 拍照完成后相关属性赋值,并发送图像处理消息
	 * 
	 * @param data
	 * @param camera
	 * @param loc
	 */
	void handlePictureTaken(byte[] data, android.hardware.Camera camera,Location loc) {
			// Drops the data if paused or the saver is stopping. Fewer than 1024 bytes counts as a
			// failed capture. Otherwise the result is stored and message 11 continues the flow,
			// with any pending 11 removed first so only one runs.
			if (!isPaused && !(pictureSaver == null ? false
					: pictureSaver.stopRequested)) {
				if (data == null || data.length < 1024) {
					com.brarara.albumsdk.ui.LoadingDialog.hide();
					return;
				} else {
					cameraControls.disableControls();
					Camera.Size size = cameraParameters.getPictureSize();
					int orientation = ImageRotation.getRotation(data, deviceOrientation, cameraFacing);
					Log.e(logTag, "onPictureTaken mOrientation=" + deviceOrientation);
					int w, h;
						// Width and height swap when the total rotation is a quarter turn. For
						// example, size 4000x3000 with pictureRotation 90 and orientation 0 gives
						// 90 % 180 = 90, so w=3000 and h=4000. With 90 + 90 = 180 they stay
						// 4000x3000.
						if (((pictureRotation + orientation) % 180) == 0) {
							w = size.width;
							h = size.height;
						} else {
							w = size.height;
							h = size.width;
						}
						savedRotation = orientation;
						pictureWidth = w;
						pictureHeight = h;
						captureLocation = loc;
						// The uri comes from the insert that takePicture submitted before the
						// shutter.
						Uri uri = fileNamer.takeResult();
						lastFileName = fileNamer.getFileName();
						lastUri = uri;
						pictureData = data;
						savedLocation = loc;
						uiHandler.removeMessages(11);
						uiHandler.sendEmptyMessage(11);

				}
			} else {
				com.brarara.albumsdk.ui.LoadingDialog.hide();
			}
		
	}

	// 最后按下的时间
	private static long lastClickTime;

	/**
	 * 判断距上次调用是否在给定间隔内
	 */
	public static boolean isWithinInterval(long interval) {
		// 创建一个速度过快的标志位
		boolean flag = false;
		// 获取系统时间
		long currentTime = System.currentTimeMillis();
		// 做比较
		long timeD = currentTime - lastClickTime;
		// Returns true when called again within interval ms of the last call that returned false.
		// Only false results move the timestamp. With interval 250: t=1000 gives false, 1100 gives
		// true, 1300 gives false. A zero or negative gap also gives false and resets. The
		// timestamp is static and shared.
		if (0 < timeD && timeD < interval) {
			flag = true;
		} else {
			// 设置最后按下的时间
			lastClickTime = currentTime;
		}
		return flag;
	}

	/**
	 * Marks face filtering off and moves the shared detector to DISTORY. The parameter is not
	 * read.
	 */
	private void closeFaceFilter(FaceFinderState faceFinderState) {
		com.brarara.albumsdk.util.LogUtil.debug(logTag, "fcaeFilerClose");
		faceFilterEnabled = false;
		faceFilterOpen = false;
		faceFilter.setState(FaceFinderState.DISTORY);

	}

	/**
	 * 保存图片
	 * 
	 * @param data
	 * @param camera
	 * @param loc
	 */
	final void savePicture(byte[] data, android.hardware.Camera camera,Location loc) {
		// Like handlePictureTaken, too little data means a failed shot. The difference is that
		// preview restarts here so the user can shoot again.
		if (data == null ? true : data.length < 1024) {
			startPreview();
			com.brarara.albumsdk.ui.LoadingDialog.hide();
			return;
		}
		OutputStream outputStream = null;

		try {
			int orientation = ImageRotation.getRotation(data, deviceOrientation, cameraFacing);
			Camera.Size s = camera.getParameters().getPictureSize();

			int w, h;
			if (((pictureRotation + orientation) % 180) == 0) {
				w = s.width;
				h = s.height;
			} else {
				w = s.height;
				h = s.width;
			}
			savedRotation = orientation;
			pictureData = data;
			savedLocation = loc;

			// Decoding, beauty, mirror, overlay and rotation happen in getProcessedBitmap, which
			// also sets lastBitmap and consumes savedRotation.
			Bitmap processedBitmap = getProcessedBitmap(data);
			byte[] bytesomplete = CameraUtils.compressToBytes(processedBitmap, Bitmap.CompressFormat.JPEG);

			// A caller-supplied "output" uri is reused. Otherwise a new media-store row is created
			// with the processed bytes.
			if (outputUri == null) {
				outputUri = insertImage(bytesomplete, savedRotation, loc, w, h);
			}
			outputStream = getContentResolver().openOutputStream(outputUri);
			outputStream.write(bytesomplete);
			outputStream.close();
		} catch (OutOfMemoryError e) {
			// Each failure branch does the same cleanup. It closes the stream and hides loading.
			// It then opens the goto target with outputUri and finishes when is_finish allows, or
			// cancels if there is no target. Finally it deletes the image and clears outputUri.
			// Only the Throwable branch rethrows.
			CameraUtils.closeSilently(outputStream);
			try {
				com.brarara.albumsdk.ui.LoadingDialog.hide();
			} catch (Exception e1) {
			}
			if (getIntent().getStringExtra("goto_packname") != null) {

				Intent intent = new Intent();
				intent.setClassName(getIntent().getStringExtra("goto_packname"), getIntent().getStringExtra("goto_path"));
				if (getIntent().getIntExtra("makeup_module", -1) != -1) {
					intent.putExtra("makeup_module", getIntent().getIntExtra("makeup_module", 1));
				}
				intent.setData(outputUri);
				startActivity(intent);
				if (getIntent().getBooleanExtra("is_finish", true)) {
					finish();
				}
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}

			com.brarara.albumsdk.base.MediaStoreHelper.deleteImage(getContentResolver(), outputUri);
			outputUri = null;
			return;
		} catch (IOException e) {
			CameraUtils.closeSilently(outputStream);
			try {
				com.brarara.albumsdk.ui.LoadingDialog.hide();
			} catch (Exception e1) {
			}
			if (getIntent().getStringExtra("goto_packname") != null) {

				Intent intent = new Intent();
				intent.setClassName( getIntent().getStringExtra("goto_packname"), getIntent().getStringExtra("goto_path"));
				if (getIntent().getIntExtra("makeup_module", -1) != -1) {
					intent.putExtra("makeup_module", getIntent().getIntExtra("makeup_module", 1));
				}

				intent.setData(outputUri);
				startActivity(intent);
				if (getIntent().getBooleanExtra("is_finish", true)) {
					finish();
				}

			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			 
			com.brarara.albumsdk.base.MediaStoreHelper.deleteImage(getContentResolver(), outputUri);
			outputUri = null;
			return;
		} catch (java.lang.NullPointerException e) {
			CameraUtils.closeSilently(outputStream);
			try {
				com.brarara.albumsdk.ui.LoadingDialog.hide();
			} catch (Exception e1) {
			}
			if (getIntent().getStringExtra("goto_packname") != null) {

				Intent intent = new Intent();
				intent.setClassName(
						getIntent().getStringExtra("goto_packname"),
						getIntent().getStringExtra("goto_path"));
				if (getIntent().getIntExtra("makeup_module", -1) != -1) {
					intent.putExtra("makeup_module", getIntent().getIntExtra(
							"makeup_module", 1));
				}

				intent.setData(outputUri);
				startActivity(intent);
				if (getIntent().getBooleanExtra("is_finish", true)) {
					finish();
				}

			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			
			com.brarara.albumsdk.base.MediaStoreHelper.deleteImage(getContentResolver(), outputUri);
			outputUri = null;
			return;
		}

		catch (Exception e) {
			CameraUtils.closeSilently(outputStream);
			try {
				com.brarara.albumsdk.ui.LoadingDialog.hide();
			} catch (Exception e1) {

			}
			if (getIntent().getStringExtra("goto_packname") != null) {

				Intent intent = new Intent();
				intent.setClassName(
						getIntent().getStringExtra("goto_packname"),
						getIntent().getStringExtra("goto_path"));
				if (getIntent().getIntExtra("makeup_module", -1) != -1) {
					intent.putExtra("makeup_module", getIntent().getIntExtra(
							"makeup_module", 1));
				}

				intent.setData(outputUri);
				startActivity(intent);
				if (getIntent().getBooleanExtra("is_finish", true)) {
					finish();
				}

			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
			
			com.brarara.albumsdk.base.MediaStoreHelper.deleteImage(getContentResolver(), outputUri);
			outputUri = null;
			return;
		} catch (Throwable e) {
			CameraUtils.closeSilently(outputStream);
			try {
				com.brarara.albumsdk.ui.LoadingDialog.hide();
			} catch (Exception e1) {
			}
			if (getIntent().getStringExtra("goto_packname") != null) {

				Intent intent = new Intent();
				intent.setClassName(
						getIntent().getStringExtra("goto_packname"),
						getIntent().getStringExtra("goto_path"));
				if (getIntent().getIntExtra("makeup_module", -1) != -1) {
					intent.putExtra("makeup_module", getIntent().getIntExtra(
							"makeup_module", 1));
				}

				intent.setData(outputUri);
				startActivity(intent);
				if (getIntent().getBooleanExtra("is_finish", true)) {
					finish();
				}

			} else {
				setResult(RESULT_CANCELED);
				finish();
			}

			com.brarara.albumsdk.base.MediaStoreHelper.deleteImage(getContentResolver(), outputUri);
			outputUri = null;
			throw e;
		}
		CameraUtils.closeSilently(outputStream);

		try {
			com.brarara.albumsdk.ui.LoadingDialog.hide();
		} catch (Exception e) {
		}
		// Tags the photo with the score and gender last recorded by notifyAge. faceGender stays -1
		// if no face report arrived.
		CameraUtils.savePhotoTag(appContext, outputUri, "user", faceScore, faceGender);
		// On success the goto target receives the uri, and outputUri is cleared in that branch.
		// Without a target, the caller gets RESULT_OK with the uri as data.
		if (getIntent().getStringExtra("goto_packname") != null) {

			Intent intent = new Intent();
			intent.setClassName( getIntent().getStringExtra("goto_packname"),getIntent().getStringExtra("goto_path"));
			if (getIntent().getIntExtra("makeup_module", -1) != -1) {
				intent.putExtra("makeup_module", getIntent().getIntExtra("makeup_module", 1));
			}
			intent.setData(outputUri);
			startActivity(intent);
			outputUri = null;
			if (getIntent().getBooleanExtra("is_finish", true)) {
				finish();
			}

		} else {
			setResult(RESULT_OK, new Intent().setData(outputUri));
			finish();
		}
	}

	private int faceAge = 0;
	/**
	 * faceGender starts at -1 and faceScore at 0. They change only through notifyAge.
	 */
	int faceGender = -1;
	int faceScore = 0;
	View overlayView = null;
	TextView labelView = null;

	/**
	 * True while preview frames are sent to jpegHandler. scheduleFaceWatch sets it and
	 * cancelFaceWatch clears it.
	 */
	public boolean faceActive = false;// 人脸检测是否开启

	/**
	 * msgFaceWatch is posted by scheduleFaceWatch. msgEncodeJpeg carries a preview frame from
	 * sendPreviewFrame. Both go to jpegHandler.
	 */
	final int msgFaceWatch = 333;
	final int msgEncodeJpeg = 334;

	private final int msgRestartPreview = 335;
	private final int msgFocusRetry = 336;
	/**
	 * Posted to uiHandler by reinitFaceFilter with a 1200 ms delay.
	 */
	private final int msgFaceRefresh = 337;
	private final int msgSaveDelay = 338;
	private final int msgUiUpdate = 339;
	private final Handler jpegHandler = new FaceWatchHandler(this);
	FaceFinderState faceFilterState = FaceFinderState.INIT;

	/**
	 * 重新初始化人脸过滤
	 * @param faceFinderState
	 */
	final void reinitFaceFilter(FaceFinderState faceFinderState) {
		// Removing the pending refresh first means repeated calls leave a single refresh, 1200 ms
		// after the last call.
		com.brarara.albumsdk.util.LogUtil.debug(logTag, "fcaeFilerReInit");
		getPreviewFrame().requestLayout();
		faceFilterEnabled = true;
		uiHandler.removeMessages(msgFaceRefresh);
		uiHandler.sendEmptyMessageDelayed(msgFaceRefresh, 1200);
	}

	/**
	 * Reopens prefs if they are missing, so it works before onCreate's assignment is reused. An
	 * unset preference gives 1.
	 */
	public int getPhotoQuality() {
		if (null == prefs) {
			prefs = getSharedPreferences("com.brarara.gycamera", Context.MODE_APPEND);
		}
		return prefs.getInt("key_photoquality_state", 1);		
	}

	/**
	 * Renders the overlay view through its drawing cache. It merges that image into source using
	 * the preview frame's and the overlay's aspect ratios. OOM or any other failure returns null.
	 * The finally block always turns the cache off and recycles the captured overlay bitmap.
	 * overlayWidth and overlayHeight are not read.
	 */
	public Bitmap mergeViewOverlay(Bitmap source, int overlayWidth, int overlayHeight, int rotation, View filterViewLayout) {
		Bitmap retBmp = null;
		View filterView = null;
		Bitmap screenOverlay = null;
		float ratio_preview = 0;
		if (filterViewLayout != null) {
			try {
				//先将相框生成位图
				filterView = filterViewLayout;
				filterView.setDrawingCacheEnabled(true);
				screenOverlay = filterView.getDrawingCache();
				ratio_preview = CameraUtils.getAspectRatio(this.getPreviewFrame());
				float ratio_filter = CameraUtils.getAspectRatio(filterView);//镜头比例
				//再叠加图片
				retBmp = CameraUtils.mergeOverlay(source, screenOverlay, ratio_filter, ratio_preview, rotation);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}finally {				
				if (null != filterView) {
					filterView.setDrawingCacheEnabled(false);
				}

				if (null != screenOverlay && !screenOverlay.isRecycled()) {
					screenOverlay.recycle();
				}

			}
		}
		return retBmp;
	}

	/**
	 * The order matters. It decodes, applies the beauty filter when beautyLevel is above 0,
	 * mirrors for camera 1, and merges the snow overlay, which applies the rotation itself. Only
	 * if rotation is still pending does it rotate. savedRotation is reset to 0 once used. Null
	 * input returns the current lastBitmap unchanged.
	 */
	public Bitmap getProcessedBitmap(byte[] pixels) {
		// 生成图片
		if (null != pixels) {
			lastBitmap = CameraUtils.decodeBitmap(pixels);
			if (gpuFilter != null && cameraControls.beautyLevel > 0) {
				lastBitmap = gpuFilter.applyFilter(lastBitmap);
			}
			if (cameraFacing == 1) {
				lastBitmap = CameraUtils.mirrorBitmap(lastBitmap, savedRotation);
			}

			if (cameraControls.isSnowing()) {
				View snowView = cameraControls.getSnowView();
				if (snowView != null) {
					lastBitmap = mergeViewOverlay(lastBitmap, pictureWidth, pictureHeight, savedRotation, snowView);
					savedRotation = 0;
				}
			}
			// 如果需要旋转,则旋转
			if (savedRotation != 0) {
				lastBitmap = CameraUtils.rotateBitmap(lastBitmap, savedRotation);
				savedRotation = 0;
			}
		}
		// 返回图片
		return lastBitmap;

	}

	public void showLoading() {
		com.brarara.albumsdk.ui.LoadingDialog.show(getBaseContext(), "");
	}

	/**
	 * Sends the cached parameters, not the params argument, to the overlay, and shows a hint for
	 * 2000 ms.
	 */
	public void onCameraReady(int updateType, Camera.Parameters params) {
		cameraControls.updateCameraParams(cameraFacing, cameraParameters);
		com.brarara.albumsdk.base.HintManager.getInstance().show(AlbumConstants.cameraReadyHint, 2000, this);

	}

	/**
	 * 选择预览大小
	 * 
	 * @param context
	 * @param cameraParameters
	 * @param facing
	 */
	void chooseMatchingPreviewSize(Activity context, Camera.Parameters cameraParameters, int facing) {
		// Picks the supported preview size closest to the picture's aspect ratio. For example,
		// 4000x3000 gives 1.333. The preview size is changed only if it differs from the current
		// one.
		List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();// 获取当前设备所支持的所有尺寸。
		Camera.Size pictureSize = cameraParameters.getPictureSize();
		Camera.Size optimalPreviewSize = CameraUtils.getOptimalPreviewSize(context, previewSizes, (double) pictureSize.width / pictureSize.height);
		if (!CameraUtils.copySize(this.cameraParameters.getPreviewSize())
				.equals(optimalPreviewSize))
			cameraParameters.setPreviewSize(optimalPreviewSize.width,
					optimalPreviewSize.height);
	}


	public void setLastBitmap(Bitmap lastBitmap) {
		this.lastBitmap = lastBitmap;

	}

	/**
	 * 选择图片大小
	 * 
	 * @param params
	 * @param photoQuality
	 */
	public void choosePictureSize(Camera.Parameters params, int photoQuality) {
		// Sizes matching preferPortrait are used, or the opposite orientation if none match. After
		// sorting, bestIndex is the first size whose area reaches the screen's. With 7 sizes and
		// bestIndex 2, quality 1 picks (7-1-2)/2+2 = 4, quality 2 picks 6, and others keep 2. An
		// empty size list makes get throw.
		List<Point> allPictureSizes = CameraUtils.filterPictureSizes(CameraUtils.toPointList(params.getSupportedPictureSizes()), this, preferPortrait);
		List<Point> portraitSizesPhone = CameraUtils.filterPictureSizes(
				CameraUtils.toPointList(params.getSupportedPictureSizes()), this,
				!preferPortrait);
		if (allPictureSizes.size() == 0) {
			allPictureSizes = portraitSizesPhone;
		}
		Collections.sort(allPictureSizes, new PictureSizeComparator());
		Point shownPictureSize = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);

		int bestIndex = 0;// 在allPictureSizes中索引
		int withinIndex = -1;// 第一个不小于屏幕大小的索引

		for (int i = 0; i < allPictureSizes.size(); i++) {
			if (allPictureSizes.get(i).x * allPictureSizes.get(i).y >= shownPictureSize.x
					* shownPictureSize.y) {
				withinIndex = i;
				bestIndex = i;
				break;
			}
		}
		Point finalPicturePoint = allPictureSizes.get(bestIndex);
		if (photoQuality == 1) {// 正常质量的时候选择中间值分辨率
			int intermediateIndex = (allPictureSizes.size() - 1 - bestIndex) / 2
					+ bestIndex;
			if ((intermediateIndex >= 0)
					&& (intermediateIndex < allPictureSizes.size())) {
				finalPicturePoint = allPictureSizes.get(intermediateIndex);
			} else {
				finalPicturePoint = allPictureSizes
						.get(allPictureSizes.size() / 2);
			}
		} else if (photoQuality == 2) {
			finalPicturePoint = allPictureSizes.get(allPictureSizes.size() - 1);
		}

		// If no size reaches the screen area, withinIndex stays -1 and the last entry replaces the
		// choice for any quality but 2.
		if (withinIndex == -1 && photoQuality != 2) {
			finalPicturePoint = allPictureSizes.get(allPictureSizes.size() - 1);
		}
		params.setPictureSize(finalPicturePoint.x, finalPicturePoint.y);
	}

	void setCameraState(CameraState cameraState) {
		this.cameraState = cameraState;
	}

	/**
	 * Flash changes only while IDLE, so focusing or a shot in progress is not disturbed. The
	 * change is pushed at once.
	 */
	@Override
	public void onFlashModeChosen(String mode) {
		if (isIdle()) {
			cameraParameters.setFlashMode(mode);
			applyParameters();
		}
	}

	/**
	 * 停止预览
	 * 
	 * @param disable
	 */
	void stopPreview(boolean disable) {
		// Cancels autofocus if focusing. disable clears the GPU image (used when switching
		// cameras), otherwise the last frame stays shown. The state always ends PREVIEW_STOPPED,
		// even with no camera. Message 3 is sent only if none is pending.
		if ((camera != null) && (this.cameraState != CameraState.PREVIEW_STOPPED)) {
			if (cameraState == CameraState.FOCUSING) {
				camera.cancelAutoFocus();
			}
			if (gpuFilter != null) {
				if (disable) {
					gpuFilter.clearImage();
				}
				gpuFilter.pause();
			}

		}
		this.setCameraState(CameraState.PREVIEW_STOPPED);
		if (uiHandler != null && !uiHandler.hasMessages(3)) {
			uiHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Frame callback from the GPU engine. It keeps the latest frame and feeds both the face
	 * pipeline and the active camera function.
	 */
	public void onFrameData(byte[] data, Camera camera) {
		rawData = data;
		sendPreviewFrame(data);
		cameraFunction.onPreviewFrame(data, camera);

	}

	@Override
	public void notifyAge(int score, int age, int gender) {
		// Throttled through isWithinInterval to at most one update every 250 ms, and ignored while
		// an exit is pending.
		if (!isWithinInterval(250) && cameraControls != null && !exitPending) {
			faceAge = age;
			faceGender = gender;
			faceScore = score;
		}
	}

	@Override
	public void notifyHasSelf(int score) {

	}

	@Override
	public void notifyHasSmile(int score) {
		// A score above 40 fires the shutter only in mode 3. A score of 41 fires, while 40 does
		// not.
		if (score > 40) {
			if (cameraFunction.getMode() == 3) {
				cameraFunction.requestShutter();
			}
		}
	}

	public int getCameraFacing() {
		return cameraFacing;
	}

	public void hideLoading() {
		com.brarara.albumsdk.ui.LoadingDialog.hide();

	}

	public void showSnapshot(Bitmap previewBitmap) {
		if (cameraControls != null) {
			cameraControls.setSnapshot(previewBitmap);
		}
	}

	/**
	 * 设置图像质量
	 * 
	 * @param cameraParameters
	 * @param photoQuality
	 */
	public void setJpegQuality(Camera.Parameters cameraParameters,
			int photoQuality) {
		// Maps 1 to fine, 2 to superfine and anything else to normal. The value is written to the
		// cameraParameters field, which every caller also passes. It takes effect on the next
		// applyParameters.
		String quality = "normal";
		if (photoQuality == 1) {
			quality = "fine";
		} else if (photoQuality == 2) {
			quality = "superfine";
		}
		this.cameraParameters.set("jpeg-quality",
				JpegQualityMapper.getQuality(quality));

	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// Every click first lets the overlay close its open panel.
		cameraControls.onBack();
		// The shutter follows the same order as handleTouchscreenShot. The front camera also needs
		// isFastClick to be false, which blocks double shots.
		if (id == CameraUtils.getId(this, "gycamera_id_btn_shutter") && !exitPending) {
			MobclickAgent.onEvent(this, "gycamera_btn_shutter");
			if (isTimerSet()) {//定时采集
				uiHandler.sendEmptyMessage(7);
			} else if (isBackCamera() && cameraState == CameraState.IDLE && camera != null) {//判断是否成功打开镜头,前镜头或后镜头
				camera.autoFocus(autoFocusCallback);//自动调整焦距
			} else if (!CameraUtils.isFastClick() && cameraState == CameraState.IDLE && camera != null) {
				takePicture();
			}
		} else if (id == AlbumViewIds.btnHome) {
			MobclickAgent.onEvent(this, "gycamera_btn_home");
			setResult(Activity.RESULT_CANCELED);
			exitCameraAndAlbum();
		} else if (!CameraUtils.isFastClick() && id == CameraUtils.getId(this, "gycamera_id_btn_switchcamera") && cameraState == CameraState.IDLE) {
			MobclickAgent.onEvent(this, "gycamera_btn_switch_camera");
			switchCamera();
		} else if (id == CameraUtils.getId(this, "gycamera_id_btn_gallery") && cameraState == CameraState.IDLE) {
			MobclickAgent.onEvent(this, "gycamera_btn_gallery");
			if (hasGotoPath()) {
				openGalleryAndFinish();
			} else {
				openMakeupGallery();
			}
		} else if (view.getId() == com.brarara.albumsdk.base.ResourceHelper.getViewId(this, "gycamera_touchscren")) {
			MobclickAgent.onEvent(this, "gycamera_btn_touchscren");
			handleTouchscreenShot();

		} else if (view.getId() == CameraUtils.getId(this, "gycamera_id_btn_cancel")) {//取消
			MobclickAgent.onEvent(this, "gycamera_btn_cancel");
			finish();
		} else if (view.getId() == CameraUtils.getId(this, "gycamera_id_btn_cancel_delay")) {//取消定时
			MobclickAgent.onEvent(this, "gycamera_btn_cancel_delay");
			// Clears the saved timer setting, then message 8 handles the rest.
			cameraControls.settingsPanel.saveString("", "");
			uiHandler.sendEmptyMessage(8);
		} else if (view.getId() == AlbumViewIds.btnSaveAndShare) {//保存和分享
			MobclickAgent.onEvent(this, "gycamera_btn_save_and_share");
			saveAndShare();
		} else if (view.getId() == AlbumViewIds.btnUse) {//使用并且退出
			MobclickAgent.onEvent(this, "gycamera_btn_use");
			useAndFinish();
		} else if (view.getId() == AlbumViewIds.btnRedo) {//返回并且重新拍照
			MobclickAgent.onEvent(this, "gycamera_btn_redo");
			redoCapture();
		} else {
			// Any view not matched above acts as a touchscreen shot, which still depends on the
			// touchscreen preference.
			handleTouchscreenShot();//处理拍照
		}
	}

	@Override
	public void onSettingChanged(String key) {

		try {
			// Only the photo-quality key reacts. It re-picks size and JPEG quality and pushes
			// them. Failures, such as having no camera, are printed.
			if (key.equalsIgnoreCase("key_photoquality_state")) {
				int photoQuality = cameraControls.settingsPanel.loadQuality();
				choosePictureSize(cameraParameters, photoQuality);
				setJpegQuality(cameraParameters, photoQuality);
				applyParameters();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setSnapshotVisible(boolean isVisible) {
		if (cameraControls != null) {
			cameraControls.setSnapshotVisible(isVisible);
		}
	}

	public void sendPreviewFrame(byte[] pData) {

		// Frames go to jpegHandler only when the function supports detection and face watching is
		// active. The frame rides as msg.obj.
		if (cameraFunction.isSupported()) {
			if (faceActive) {
				Message msg = jpegHandler.obtainMessage(msgEncodeJpeg);
				msg.arg1 = msgEncodeJpeg;
				msg.obj = pData;
				jpegHandler.sendMessage(msg);
			}
		}
	}

	public void postShowLoading() {
		if (null != uiHandler) {
			// The pending copy is removed first, so several calls leave one show message.
			// postHideLoading does the same with 10.
			uiHandler.removeMessages(9);
			uiHandler.sendEmptyMessage(9);

		}
	}

	public void postHideLoading() {
		if (null != uiHandler) {
			uiHandler.removeMessages(10);
			uiHandler.sendEmptyMessage(10);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The overlay sees every touch first. If it consumes the event, normal view dispatch is
		// skipped.
		if (this.cameraControls != null && this.cameraControls.onTouch(ev)) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}

	}

	public void startFaceWatch() {
		cameraControls.showControls();
		scheduleFaceWatch();
	}
	public void stopFaceWatch() {
		cameraControls.disableControls();
		cancelFaceWatch();
	}

	public void onBeginShutter() {
		cameraControls.showFilterControls();
	}

	public void onEndShutter() {
		cameraControls.onDetach();
	}

	private View shutterButton;

	void initViews() {
		// Must run after cameraControls and gpuFilter exist. It binds the GPU engine to the
		// overlay's surface, takes a caller "output" uri, and caches the shutter button used by
		// takePicture and onResume.
		gpuFilter.attachSurface(cameraControls.getPreviewSurface());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			outputUri = (Uri) extras.getParcelable("output");
		}
		shutterButton= findViewById(CameraUtils.getId(this, "gycamera_id_btn_shutter"));
	}

	public Bitmap getPreviewBitmap() {
		// Rebuilds lastBitmap from pictureData when it is missing or recycled.
		if (this.lastBitmap == null
				|| this.lastBitmap.isRecycled()) {
			this.lastBitmap = getPendingBitmap();
		}
		return this.lastBitmap;
	}

	public Bitmap getPendingBitmap() {
		return getProcessedBitmap(pictureData);
	}

	void configurePreview() {
		// The preview frame takes the picture's aspect ratio. For example, 4000x3000 gives 1.333.
		Camera.Size pictureSize = cameraParameters.getPictureSize();
		cameraControls.getPreviewFrame().setScreenSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
		cameraControls.getPreviewFrame().setPreferPortrait(preferPortrait);
		cameraControls.getPreviewFrame().setAspectRatio((double) pictureSize.width/ (double) pictureSize.height);
	}

	/**
	 * 开始预览
	 */
	public void startPreview() {
		try {
			// Skipped when already IDLE. The picture size must be set before the preview size,
			// which matches its aspect ratio. The parameters are pushed once before the GPU engine
			// binds the camera, and binding mirrors camera 1. The state becomes IDLE only after
			// binding, then message 2 follows. Any RuntimeException shows a toast and leaves the
			// state unchanged.
			if (this.cameraState != CameraState.IDLE) {
				updateDisplayOrientation();
				setPreviewSurface(surfaceHolder);
				choosePictureSize(cameraParameters, photoQuality);//设置图片大小
				setJpegQuality(cameraParameters, photoQuality);//设置图片质量
				chooseMatchingPreviewSize(this, cameraParameters, cameraFacing);
				resetExposure();
				applyParameters(); //应用参数
				runOnUiThread(new ActivityUpdateTask(this));
				camera.setDisplayOrientation(previewOrientation);
				boolean mirror = cameraFacing == 1;
				GPUImageNativeLibrary.skinBeautySetParameter(cameraControls.beautyLevel, cameraControls.beautyLevel / cameraControls.beautyScale);//磨皮
				gpuFilter.bindCamera(camera, previewOrientation, false, mirror);//设置预览
				previewWidth = cameraParameters.getPreviewSize().width;
				previewHeight = cameraParameters.getPreviewSize().height;
				setCameraState(CameraState.IDLE);
				uiHandler.sendEmptyMessage(2);
			}
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			Log.e(logTag, "startPreview failed="+ ex.getMessage());
			CameraUtils.showToast(this, CameraUtils.getString(getBaseContext(),"gycamera_cannot_connect_camera"));
		}
	}

	/**
	 * 释放镜头
	 */
	void releaseCamera()
	{
		// Does nothing when no camera is held. Otherwise it releases the device, then the GPU
		// engine, and returns to PREVIEW_STOPPED so startPreview can run again.
		if (this.camera != null) {
			this.camera.release();

			if (gpuFilter != null) {
				gpuFilter.release();
			}
			this.camera = null;
			this.cameraState = CameraState.PREVIEW_STOPPED;
		}
	}

	void takePicture() {
		// Enters SNAPSHOT_IN_PROGRESS and disables the shutter button, which onResume re-enables.
		cameraControls.cancelSnowRefresh();
		try {
			com.brarara.albumsdk.ui.LoadingDialog.show(this, "");//显示等待对话框
		} catch (Exception e) {
			e.printStackTrace();
		}
		exitPending = false;
		captureStartTime = System.currentTimeMillis();
		setCameraState(CameraState.SNAPSHOT_IN_PROGRESS);//设置拍照状态
		shutterButton.setEnabled(false);//屏蔽拍照按钮
		// The rotation is made non-negative, so a result of -90 becomes 90.
		pictureRotation = CameraUtils.getJpegRotation(cameraFacing, deviceOrientation);
		if (pictureRotation < 0) {
			pictureRotation = -pictureRotation;
		}
		cameraParameters.setRotation(pictureRotation);
		try {
			// A rejected parameter push is retried once after sleeping 1000 ms. A second failure
			// is only printed.
			camera.setParameters(cameraParameters);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
			try {
				Thread.sleep(1000);
				camera.setParameters(cameraParameters);
			} catch (RuntimeException ex1) {
				ex1.printStackTrace();
			} catch (InterruptedException ex1) {
				ex1.printStackTrace();
			}
		}
		uiHandler.sendEmptyMessage(4);

		Camera.Size pictureSize = cameraParameters.getPictureSize();//获取图片大小
		// The media-store insert is submitted before the shutter so handlePictureTaken can collect
		// its uri.
		fileNamer.submit(appContext.getContentResolver(), captureStartTime, pictureSize.width, pictureSize.height, pictureRotation);
		try {
			// With the shutter-sound preference on, the shutter callback is supplied. Otherwise
			// only pictureCallback is registered. A failed shot returns to capture.
			boolean bIsSound = prefs.getBoolean("key_shutterSound_state", false);//是否打开快门声音
			if (bIsSound) {
				camera.takePicture(shutterCallback, jpegCallback, pictureCallback);
			} else {
				camera.takePicture(null, null, pictureCallback);
			}
		} catch (RuntimeException ex) {
			redoCapture();
		}
	}

	void stopCameraOpenThread() {
		// Cancels, then joins, so the thread cannot open a camera after onPause has released it.
		// The field is always nulled so onResume can start a new thread.
		try {
			if (cameraOpenThread != null) {
				cameraOpenThread.cancel();
				cameraOpenThread.join();
			}
		} catch (InterruptedException ex) {
			// ignore
		} finally {
			cameraOpenThread = null;
		}
	}

	void applyParameters() {
		try {
			// Failures, including a NullPointerException when no camera is open, are ignored and
			// the device keeps its previous settings.
			camera.setParameters(cameraParameters);
		} catch (RuntimeException ex) {
		}

	}

	PictureSavedListener pictureSavedListener = new PictureSavedCallback(this);
	byte[] rawData = null;
	/**
	 * Passed as the JPEG callback in takePicture.
	 */
	Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

	/**
	 * Starts as ORIENTATION_UNKNOWN. It is read at capture time for JPEG rotation and image
	 * orientation.
	 */
	int deviceOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
	private String flashMode = Camera.Parameters.FLASH_MODE_AUTO;
	public DisplayMetrics displayMetrics;
	int orientationSnapshot = 0;
	public SharedPreferences prefs;//保存相机配置信息
	/**
	 * Set at each shutter and passed to fileNamer as the capture time.
	 */
	public long captureStartTime;

	void applyFlashMode() {
		// Flash is set only for the back camera, and only on the cached parameters. switchCamera
		// relies on startPreview to push it.
		if (null != cameraParameters && null != cameraControls) {
			String mode = cameraControls.getFlashMode();//获取当前闪光模式
			if (null != mode && isBackCamera()) {
				cameraParameters.setFlashMode(mode);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// With no camera, while paused, or while finishing, only the holder is kept. A stopped
		// preview is started in full. A running one is re-oriented if the display rotated, and
		// rebound when the holder is still being created.
		if (holder.getSurface() == null) {
			// preview surface does not exist
			Log.d(logTag, "holder.getSurface() == null");
			return;
		}
		this.surfaceHolder = holder;
		if (camera != null && !isPaused && !this.isFinishing()) {

			if (cameraState == CameraState.PREVIEW_STOPPED) {
				startPreview();
			} else {
				if (displayRotation != CameraUtils.getDisplayRotation(this)) {
					updateDisplayOrientation();
				}
				if (holder.isCreating()) {
					try {
						setPreviewSurface(holder);
					} catch (RuntimeException ex) {
						uiHandler.sendEmptyMessage(6);

					}
				}
			}
			Log.i(logTag, "surfaceChanged");
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops without clearing the GPU image, then drops the holder and releases the camera.
		stopPreview(false);
		this.surfaceHolder = null;
		releaseCamera();
		Log.i(logTag, "surfaceDestroyed");
	}




	public boolean isIdle() {
		return (this.cameraState == CameraState.IDLE);
	}

	public void startCountdown() {
		// The player is created lazily and reused; releaseTimerSound in onPause disposes of it.
		if (timerSound == null) {
			timerSound = new SoundPlayer(this, getBaseContext(),getBaseContext().getPackageName());
		}
		timerSound.playResource(CameraUtils.getRawId(this, "gycamera_timer"));
	}

	public Camera getCamera() {
		return camera;
	}

	public Camera.Parameters getParameters() {
		return cameraParameters;
	}

	public PreviewFrameLayout getPreviewFrame() {
		return cameraControls != null ? cameraControls.getPreviewFrame() : null;
	}


	public void scheduleFaceWatch() {
		// Starts once per activation. It clears jpegHandler's queue and posts the first watch
		// message after 1300 ms. It needs an active preview and a supporting function.
		if ((cameraFunction != null) && cameraFunction.isSupported()) {
			if ((cameraState != CameraState.PREVIEW_STOPPED) && !faceActive) {
				faceActive = true;
				jpegHandler.removeCallbacksAndMessages(null);
				jpegHandler.sendEmptyMessageDelayed(msgFaceWatch, 1300);
			}
		}
	}

	public void cancelFaceWatch() {
		// Only an active watch is stopped, which also tears down the shared face detector.
		if ((cameraFunction != null) && cameraFunction.isSupported()) {
			if (faceActive) {
				faceActive = false;
				closeFaceFilter(FaceFinderState.DISTORY);
			}
		}

	}

	@Override
	protected void onDestroy() {
		if (cameraControls != null) {
			cameraControls.release();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopCameraOpenThread();
		cancelFaceWatch();
		stopPreview(false);
		releaseCamera();
		if (exitPending) {
			exitPending = false;
			LooperCleaner.getInstance(this.getMainLooper()).clear();
		}
		if (cameraControls != null && cameraControls.isFilterShown()) {
			if (lastUri != null && keepPhoto) {
				com.brarara.albumsdk.base.MediaStoreHelper.deleteImage(getContentResolver(), lastUri);
				lastUri = null;
			}
		}
		releaseTimerSound();
		cameraControls.onPause(this);
		cameraFunction.stop();
		isPaused = true;
		if (orientationListener != null) {
			orientationListener.disable();
			orientationListener = null;
		}
		uiHandler.removeCallbacksAndMessages(null);
		if (pictureSaver != null) {
			if (!pictureSaver.stopRequested) {
				pictureSaver.stopAndJoin();
			}
		}

		pictureSaver = null;

		if (fileNamer != null) {
			if (!fileNamer.finished) {
				fileNamer.finish();
			}
		}
		fileNamer = null;

		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}

		com.brarara.albumsdk.ui.LoadingDialog.release();
		com.brarara.albumsdk.base.HintManager.getInstance().dismiss();

	}

	@Override
	protected void onResume() {
		// Resets keepPhoto and lastUri and recreates the workers dropped by onPause. A camera
		// thread starts only if none is running and preview is stopped. The orientation listener
		// is re-enabled, and the shutter disabled by takePicture is re-enabled.
		super.onResume();
		com.brarara.albumsdk.ui.LoadingDialog.hide();
		com.brarara.albumsdk.base.MediaStoreHelper.init(this);

		keepPhoto = true;
		lastUri = null;
		if (pictureSaver == null) {
			pictureSaver = new SaveQueueThread(this);
		}
		if (fileNamer == null) {
			fileNamer = new MediaStoreInsertThread();
		}

		isPaused = false;
		photoQuality = this.getPhotoQuality();

		// Start the camera thread
		if ((cameraOpenThread == null)
				&& (this.cameraState == CameraState.PREVIEW_STOPPED)) {
			cameraOpenThread = new CameraOpenThread(this);
			cameraOpenThread.start();
		}

		if (orientationListener == null) {
			orientationListener = new OrientationListener(this, this);
		}
		orientationListener.enable();
		shutterButton.setEnabled(true);
		cameraControls.onResume(this);
		cameraFunction.onStart();
	}

	public void performShutterClick() {
		// Fires the shutter button's click as if tapped, so timer and focus rules apply the same
		// way.
		if (shutterButton != null) {
			shutterButton.performClick();
		}
	}

}
