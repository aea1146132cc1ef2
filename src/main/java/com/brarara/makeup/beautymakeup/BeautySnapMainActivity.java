/*
 * Home screen that places the feature buttons and decorative stars at fractions of the screen
 * size, animates the stars while in the foreground, and launches the camera, the photo editor,
 * makeup modules or the about screen. onCreate first sets up analytics, ads, update and push, then
 * inflates the layout and measures the display. It then calls initMainViews, which may show a
 * plugin update dialog or a welcome overlay before layoutViews positions every view. A "new" badge
 * stays visible until the star button is tapped, and that tap is stored in shared preferences. The
 * back key goes through an exit ad popup whose status decides whether the app exits.
 */
package com.brarara.makeup.beautymakeup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanveria.boyaaad.exposure.AdManager;
import com.lanveria.boyaaad.exposure.AdPopupManager;
import com.lanveria.boyaaad.http.ad.ApiRequestHelper;
import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.ui.SnowView;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.umeng.message.PushAgent;

public class BeautySnapMainActivity extends BeautySnapBaseActivity implements View.OnClickListener {
	View welcomeView;
	ProgressBar initProgressBar;
	private View cameraButton;
	private View editImageButton;
	private View faceBeautyButton;
	private View starButton;
	private View aboutButton;
	private TextView versionText;
	private com.brarara.makeup.pluginFramework.ui.PluginPrompt pluginPanel;
	private static final String TAG = BeautySnapMainActivity.class
			.getSimpleName();
	private SnowView snowView;
	private View star1Image;
	private View star2Image;
	private View star3Image;
	private View newBadge;
	private DisplayMetrics displayMetrics;
	private float cameraX;
	private float cameraY;
	private float editImageX;
	private float editImageY;
	private float faceBeautyX;
	private float faceBeautyY;
	private float starX;
	private float starY;
	private float star1X;
	private float star1Y;
	private float star2X;
	private float star2Y;
	private float star3X;
	private float star3Y;
	private float newX;
	private float newY;
	private boolean showWelcomeOnStart = true;
	boolean resourceLoaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAnalytics();
		setContentView(R.layout.makeup_beautysnap_main_page);
		// The metrics must be filled before initMainViews, because layoutViews scales every
		// position from widthPixels and heightPixels.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		initMainViews();
	}
	
	private void openMakeupModule(int module) {
		// Gallery is started with the makeup activity's class name and this package as extras,
		// plus is_finish false and the module number. onClick passes 2 for the face beauty button
		// and 4 for the star button.
		Intent makeupIntent = new Intent(this, Gallery.class);
		makeupIntent.putExtra("goto_path",
				"com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		makeupIntent.putExtra("goto_packname", getPackageName());
		makeupIntent.putExtra("is_finish", false);
		makeupIntent.putExtra("makeup_module", module);

		startActivity(makeupIntent);
	}

	private void initAnalytics() {
		// All steps share one try, so if an earlier step throws, the later ones are skipped,
		// including the update and push setup, and only the stack trace is printed.
		try {
			com.appsflyer.b_2.a(getApplicationContext());
			ApiRequestHelper.apiBaseUrl = getString(R.string.ad_server);
			AdManager.getInstance().init(getApplicationContext(), "camera", "secret", "google-play");
			initUmengUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update setup and push enabling have separate try blocks, so a failure in one does not stop
	 * the other.
	 */
	private void initUmengUpdate() {
		try {
			com.umeng.update.c.a(false);
			com.umeng.update.c.a(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			PushAgent.getInstance(getApplicationContext()).enable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initMainViews() {
		snowView = (SnowView) findViewById(R.id.makeup_main_page_showview);
		cameraButton = findViewById(R.id.makeup_main_page_center_camera_btn);
		editImageButton = findViewById(R.id.makeup_main_page_center_image_edit_btn);
		faceBeautyButton = findViewById(R.id.makeup_main_page_center_face_beauty_btn);
		starButton = findViewById(R.id.makeup_main_page_center_star_btn);
		aboutButton = findViewById(R.id.makeup_main_page_about_btn);
		star1Image = findViewById(R.id.makeup_main_page_image_star1);
		star2Image = findViewById(R.id.makeup_main_page_image_star2);
		star3Image = findViewById(R.id.makeup_main_page_image_star3);
		newBadge = findViewById(R.id.makeup_main_page_new);
		cameraButton.setOnClickListener(this);
		editImageButton.setOnClickListener(this);
		faceBeautyButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		starButton.setOnClickListener(this);
		newBadge.setOnClickListener(this);
		pluginPanel = new com.brarara.makeup.pluginFramework.ui.PluginPrompt(
				this);
		// A pending plugin update shows its dialog first. The welcome overlay appears only if no
		// plugin dialog is showing, showWelcomeOnStart is true and the launching intent did not
		// set do_not_show_flush to true.
		if (pluginPanel.hasUpdate())
			pluginPanel.showUpdateDialog();
		if (!pluginPanel.isShowing()) {
			if (showWelcomeOnStart) {
				if (!getIntent().getBooleanExtra("do_not_show_flush", false)) {
					showWelcome();
				}
			}
		}
		// Runs whether or not the welcome overlay was shown, so the buttons are always positioned.
		layoutViews();
	}

	/**
	 * @return 退出弹窗是否正在显示
	 */
	private boolean showExitAd(){
		
		boolean result = true;
		
		try {
			boolean shouldExit = true;
			AdPopupManager popupManager = new AdPopupManager();
			
			// Status 1 keeps result true, so onKeyDown consumes the back key. Any other status,
			// for example 0, calls exitAppCompletely and returns false, so default back handling
			// also runs. An exception returns false as well.
			int status = popupManager.show(this, new WelcomeAdListener(this, popupManager),
					R.string.makeup_lanveria_ad_continue, R.string.makeup_lanveria_ad_exit);
			
			if (status != 1) {
				exitAppCompletely();

				shouldExit = false;
			}
			
			result = shouldExit;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	private void closeExitAd() {
		try {
			// Errors from resetting the ad state are printed and do not stop the exit.
			AdManager.getInstance().resetState(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void exitAppCompletely() {
		try {
			// Ad state is reset before the inherited exitApp runs, and either failure is printed
			// and swallowed.
			closeExitAd();
			exitApp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void openCamera() {
		Intent cameraIntent = new Intent(this, CameraActivity.class);
		// is_finish false is passed, as with the Gallery launches, and CameraActivity is started
		// directly.
		cameraIntent.putExtra("is_finish", false);
		startActivity(cameraIntent);
	}

	private void openEditor() {
		Intent intent = new Intent(this, Gallery.class);
		intent.putExtra("goto_path",
				"com.brarara.sdk.imageedit.editphoto.EditPhotoActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		startActivity(intent);
	}

	private void openAbout() {
		Intent intent = new Intent(this, AboutMakeupActivity.class);
		startActivity(intent);
	}

	final void hideWelcome() {
		// The view is set to GONE first, and then a one-second alpha animation from 1 to 0 starts
		// on it.
		welcomeView.setVisibility(View.GONE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(1000);
		welcomeView.startAnimation(alphaAnimation);
	}

	public void showWelcome() {
		// The overlay views are looked up again on each call. The progress bar is shown and the
		// load task run only when WelcomeLoadTask.shouldLoadResources says so. The version text is
		// always set, and message 4 is always posted one second later.
		versionText = (TextView) findViewById(R.id.makeup_flush_text_version);
		welcomeView = findViewById(R.id.welcomeView);
		welcomeView.setVisibility(View.VISIBLE);
		welcomeView.setOnTouchListener(new ConsumeTouchListener(this));
		if (WelcomeLoadTask.shouldLoadResources(this)) {
			initProgressBar = (ProgressBar) welcomeView
					.findViewById(R.id.makeup_init_progressbar);
			initProgressBar.setVisibility(View.VISIBLE);
			WelcomeLoadTask loadTask = new WelcomeLoadTask(this);
			loadTask.execute();
		}
		versionText.setText("V" + AppUtil
				.getVersionName(this));
		handler.sendEmptyMessageDelayed(4, 1000);
	}

	/**
	 * Message 4 steps the welcome progress until WelcomeLoadTask reports the load done.
	 */
	public Handler handler = new BeautySnapHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed only when showExitAd returns true. Otherwise default handling runs,
		// even if exitAppCompletely has already been called.
		if (keyCode == KeyEvent.KEYCODE_BACK && showExitAd()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Stars stop before super.onPause and restart in onResume, so they animate only while the
		// screen is resumed.
		stopStarAnimations();
		super.onPause();
	}

	@Override
	protected void onResume() {
		startStarAnimations();
		super.onResume();
	}

	public void startScaleAnimation(final View view, long delays) {
		// Null views are skipped. The animation scales the view from full to half size about its
		// centre over one second, reverses and repeats without end. The view becomes visible only
		// when the delayed runnable fires, so a 300 ms delay keeps it in its earlier visibility
		// until then.
		if (view != null) {
			final ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 0.5f, 1.0f,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAni.setDuration(1000);
			scaleAni.setFillBefore(false);
			scaleAni.setFillAfter(true);
			scaleAni.setRepeatCount(Animation.INFINITE);
			scaleAni.setRepeatMode(Animation.REVERSE);
			scaleAni.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}
			});
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(View.VISIBLE);
					view.startAnimation(scaleAni);
				}
			}, delays);
		}
	}

	public void setResourceLoaded(boolean loaded) {
		resourceLoaded = loaded;
	}

	/**
	 * Each position is a fraction of the screen size in pixels, cast to int for AbsoluteLayout,
	 * and the cast truncates. On a 720x1280 screen, cameraX is 720*12/180 = 48 and cameraY is
	 * 1280*0.34765625 = 445. editImageX is 720*0.15138888 ≈ 108.99999, which truncates to 108
	 * rather than 109.
	 */
	public void layoutViews() {
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		// 图片编辑
		editImageX = screenWidth * 0.15138888f;
		editImageY = screenHeight * 0.64140624f;
		// 相机
		cameraX = screenWidth * (12.0f / 180);
		cameraY = screenHeight * 0.34765625f;
		// 美妆
		faceBeautyX = screenWidth * (104.0f / 180);
		faceBeautyY = screenHeight * (161.0f / 640);
		// sai chai
		starX = screenWidth * (139.0f / 240);
		starY = screenHeight * 0.51953125f;
		// 三个小星星
		star1X = screenWidth * (38.0f / 180);
		star1Y = screenHeight * (130.0f / 320);

		star2X = screenWidth * (49.0f / 240);
		star2Y = screenHeight * (271.0f / 640);

		star3X = screenWidth * (89.0f / 240);
		star3Y = screenHeight * 0.41328126f;
		// new小角标
		newX = screenWidth * 0.7736111f;
		newY = screenHeight * 0.4859375f;

		AbsoluteLayout.LayoutParams editImageLayputParams = (AbsoluteLayout.LayoutParams) editImageButton
				.getLayoutParams();
		editImageLayputParams.x = (int) editImageX;
		editImageLayputParams.y = (int) editImageY;
		editImageButton.setLayoutParams(editImageLayputParams);
		AbsoluteLayout.LayoutParams cameraLayoutParams = (AbsoluteLayout.LayoutParams) cameraButton
				.getLayoutParams();
		cameraLayoutParams.x = (int) cameraX;
		cameraLayoutParams.y = (int) cameraY;
		cameraButton.setLayoutParams(cameraLayoutParams);
		AbsoluteLayout.LayoutParams faceBeautyParams = (AbsoluteLayout.LayoutParams) faceBeautyButton
				.getLayoutParams();
		faceBeautyParams.x = (int) faceBeautyX;
		faceBeautyParams.y = (int) faceBeautyY;
		faceBeautyButton.setLayoutParams(faceBeautyParams);
		AbsoluteLayout.LayoutParams starButtonParams = (AbsoluteLayout.LayoutParams) starButton
				.getLayoutParams();
		starButtonParams.x = (int) starX;
		starButtonParams.y = (int) starY;
		starButton.setLayoutParams(starButtonParams);
		AbsoluteLayout.LayoutParams star1Params = (AbsoluteLayout.LayoutParams) star1Image
				.getLayoutParams();
		star1Params.x = (int) star1X;
		star1Params.y = (int) star1Y;
		star1Image.setLayoutParams(star1Params);
		AbsoluteLayout.LayoutParams star2Params = (AbsoluteLayout.LayoutParams) star2Image
				.getLayoutParams();
		star2Params.x = (int) (star2X);
		star2Params.y = (int) (star2Y);
		star2Image.setLayoutParams(star2Params);
		AbsoluteLayout.LayoutParams star3Params = (AbsoluteLayout.LayoutParams) star3Image
				.getLayoutParams();
		star3Params.x = (int) star3X;
		star3Params.y = (int) star3Y;
		star3Image.setLayoutParams(star3Params);
		AbsoluteLayout.LayoutParams newBadgeParams = (AbsoluteLayout.LayoutParams) newBadge
				.getLayoutParams();
		newBadgeParams.x = (int) newX;
		newBadgeParams.y = (int) newY;
		newBadge.setLayoutParams(newBadgeParams);
		// If sp_key_show_new_star has never been saved, it reads false and the badge is made
		// visible. onClick saves it as true.
		SharedPreferences sp = getSharedPreferences("makeupactivity_sp",
				Context.MODE_PRIVATE);
		boolean hasShow = sp.getBoolean("sp_key_show_new_star", false);
		if (!hasShow) {
			newBadge.setVisibility(View.VISIBLE);
		}
	}

	public void startStarAnimations() {
		// snowView is reset on both start and stop. Star 1 animates at once, and stars 2 and 3
		// start after 300 ms.
		if (snowView != null) {
			snowView.reset();
		}
		startScaleAnimation(star1Image, 0);
		startScaleAnimation(star2Image, 300);
		startScaleAnimation(star3Image, 300);
	}

	public void stopStarAnimations() {
		if (snowView != null) {
			snowView.reset();
		}
		// Each view is null-checked, because onPause can in principle run before the views are
		// looked up.
		if (star1Image != null) {
			star1Image.clearAnimation();
		}
		if (star2Image != null) {
			star2Image.clearAnimation();
		}
		if (star3Image != null) {
			star3Image.clearAnimation();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Each branch records its analytics event before launching, so the event is logged even if
		// the launch fails.
		if (v.getId() == R.id.makeup_main_page_center_camera_btn) {
			StatisticsUtils.recordEvent( BeautySnapMainActivity.this,
					"makeup_main_camera");
			openCamera();
		} else if (v.getId() == R.id.makeup_main_page_center_image_edit_btn) {
			StatisticsUtils.recordEvent( BeautySnapMainActivity.this,
					"makeup_main_edit");
			openEditor();
		} else if (v.getId() == R.id.makeup_main_page_center_face_beauty_btn) {
			StatisticsUtils.recordEvent( BeautySnapMainActivity.this,
					"makeup_main_makeup");
			openMakeupModule(2);
		} else if (v.getId() == R.id.makeup_main_page_about_btn) {
			StatisticsUtils.recordEvent( BeautySnapMainActivity.this,
					"makeup_main_aboutus");
			openAbout();
		} else if (v.getId() == R.id.makeup_main_page_center_star_btn) {
			StatisticsUtils.recordEvent( BeautySnapMainActivity.this,
					"makeup_main_star");
			openMakeupModule(4);

			// The badge is hidden and the flag committed only while the badge is on screen, so
			// later taps write nothing. commit writes synchronously before the method returns.
			if (newBadge.isShown()) {
				newBadge.setVisibility(View.GONE);
				SharedPreferences sp = getSharedPreferences(
						"makeupactivity_sp", Context.MODE_PRIVATE);
				Editor editor = sp.edit();
				editor.putBoolean("sp_key_show_new_star", true);
				editor.commit();
			}
		}
	}
}
