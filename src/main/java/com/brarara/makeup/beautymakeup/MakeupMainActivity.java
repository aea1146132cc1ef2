/*
 * Home screen that builds ten feature tiles in two rows and routes each tap to a module. Most
 * image tools open the gallery (an installed album package or the bundled Gallery) with extras
 * naming the activity to continue to. onCreate configures push, then initViews shows a pending
 * plugin prompt or the welcome splash, starts the recommendation task and builds the tiles, and
 * then starts InitRunnable on its own thread. loadExampleImages copies four sample JPEGs from
 * assets into a public folder and registers them with the media store, but only once per app
 * version or debug version, tracked in the "example_pic" preferences.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.boyaacamera.R;
import com.brarara.library.util.AppUtil;
import com.brarara.makeup.ad.inService;
import com.brarara.makeup.beautymakeup.loader.RecommendLoader;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.SourceCenterActivity;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.tryroom.theme.ThemeSeleteActivity;
import com.brarara.makeup.gallery3d.makeup.common.GalleryUtil;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.pluginFramework.PluginInstaller;
import com.brarara.makeup.pluginFramework.ui.PluginPrompt;
import com.brarara.makeup.school.SchoolMainActivity;
import com.brarara.makeup.util.ResourceHelper;
import com.lanvetro.market.util.PathConfig;
import com.lanvetro.market.ActivityNewsTopsList;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 美妆相机主页
 * 
 */
public class MakeupMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Assigned only in showWelcome, so hideWelcome must not run before showWelcome has.
	 */
	View welcomeView;
	ProgressBar initProgressBar;
	private View gotoRightView;
	private View contentView;
	private TextView versionText, flushVersionText;
	private SharedPreferences prefs;
	private LinearLayout topContainer;
	private LinearLayout bottomContainer;
	private ViewStub welcomeStub;
	private View stubView;
	private View aboutButton;
	/**
	 * Cleared for the custom edition in initViews; while false the welcome splash is never shown.
	 */
	private boolean showFlush = true;
	private List<View> items = new ArrayList<View>();
	private ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private PluginPrompt pluginHelper;
	private String selectedPhotoPath;
	/**
	 * Static values are computed once when the class loads: apkPath is MakeUpActivity.baseDir plus
	 * "/apk/skinbeauty.apk", e.g. "/base" gives "/base/apk/skinbeauty.apk".
	 */
	public static String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static String apkDir = MakeUpActivity.baseDir + "/apk";
	public static String apkFileName = "skinbeauty.apk";
	public static String apkPath = apkDir + File.separator + apkFileName;

	/**
	 * moduleId travels to the gallery as the "makeup_module" extra, with "goto_path" naming
	 * MakeUpActivity; openBeauty passes 1 and openMakeup passes 2.
	 */
	private void openMakeupModule(int moduleId) {
		Intent intent = createGalleryIntent();
		intent.putExtra("goto_path", "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		intent.putExtra("makeup_module", moduleId);		
		startActivity(intent);
	}
	
	/**
	 * isChoosePhoto is true for results of request 99 and false when the photo comes from a file
	 * path.
	 */
	private void openPhotoEditor(Uri uri, boolean isChoosePhoto) {
		Intent editor = new Intent(this, MakeUpActivity.class);
		editor.putExtra("isChoosePhoto", isChoosePhoto);
		editor.setData(uri);
		startActivity(editor);
		overridePendingTransition(R.anim.makeupactivity_slide_in_right, R.anim.makeup_gallery_stay_makeupactivity);
	}

	/**
	 * 复制样图
	 */
	private void copyExampleAsset(String sourceFilename) {
		boolean success = false;
		// The folder sits under PathConfig.ROOT_DIR and is named by a string resource looked up by
		// name at run time.
		File example = new File(PathConfig.ROOT_DIR + File.separator + getString(ResourceHelper.getIdentifier(getApplicationContext(), "makeup_gallery_model", "string")) + File.separator);
		if (!example.exists()) {
			example.mkdirs();
		}
		// mkdirs can fail, so existence is checked again; if the folder still is missing nothing
		// is copied.
		if (example.exists()) {
			InputStream istr = null;
			FileOutputStream ostr = null;
			File exampleDst = new File(example, sourceFilename);
			SharedPreferences activityPrefs = getPreferences(Context.MODE_PRIVATE);
			//老版本以及debug 重新复制 
			if (!getVersionName().equals(activityPrefs.getString("currentVersionName", null)) || WelcomeLoadTask.DEBUG_VERSION != activityPrefs.getInt("current_debug_version", 0)) {
				if (exampleDst.exists()) {
					try {
						// Removes the gallery entry whose mime type and path match the old file;
						// any failure is ignored and the file is still deleted.
						getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "mime_type=? and _data=?", new String[] {"image/jpeg", exampleDst.getAbsolutePath()});
					} catch (Exception e) {
					}
					exampleDst.delete();
				}
			}
			// An existing file is left alone, so an unchanged version never overwrites it.
			if (!exampleDst.exists()) {
				try {
					exampleDst.createNewFile();
					istr = getAssets().open("example/" + sourceFilename);
					ostr = new FileOutputStream(exampleDst);
					byte[] buffer = new byte[1024];
					int read;
					// read returns -1 at end of stream; only the bytes actually read (up to 1024)
					// are written on each pass.
					while ((read = istr.read(buffer)) != -1) {
						ostr.write(buffer, 0, read);
					}
					success = true;
				} catch (IOException e) {
					success = false;
				} finally {
					// Both streams are closed even after a failed copy, and close errors are
					// ignored.
					try {
						if (ostr != null) {
							ostr.close();
						}
						if (istr != null) {
							istr.close();
						}
					} catch (IOException e) {
					}
				}
				// Only a fully copied file is added to the gallery; a copy that failed partway
				// stays on disk but is not registered.
				if (success) {
					try {
						GalleryUtil.insertImage(this,null,exampleDst,sourceFilename);
					} catch (Throwable t) {
					}
				}
			}
		}
	}
	
	public static boolean isXiaomi(){
		return Build.BRAND.equalsIgnoreCase("xiaomi");
	}

	/**
	 * The view is made GONE first and then faded from alpha 1 to 0 over 1000 ms.
	 */
	final void hideWelcome() {
		welcomeView.setVisibility(View.GONE);
		AlphaAnimation welcomeAnim = new AlphaAnimation(1.0f, 0.0f);
		welcomeAnim.setDuration(1000);
		welcomeView.startAnimation(welcomeAnim);
	}

	private void initViews() {
		if(MakeupConfig.isCustomEdition){
			showFlush = false;
			// Writes a static flag in MakeupConfig, so the custom edition turns off welcome for
			// any other code that reads it.
			MakeupConfig.welcomeEnabled = false;
		}
		aboutButton = findViewById(R.id.makeup_about_btn);
		gotoRightView = findViewById(R.id.makeup_goto_right);
		contentView = findViewById(R.id.content);
		flushVersionText = (TextView) findViewById(R.id.makeup_flush_text_version);
		versionText = (TextView) findViewById(R.id.version);
		versionText.setText("V" + getVersionName());
		aboutButton.setOnClickListener(this);
		gotoRightView.setOnClickListener(this);
		pluginHelper = new PluginPrompt(this);
		// A pending plugin prompt takes priority: the welcome splash shows only when the prompt is
		// not showing, showFlush is true and the launching intent does not set
		// "do_not_show_flush".
		if (pluginHelper.isPending()) {
			pluginHelper.show();
		}
		if (!pluginHelper.isShowing() && showFlush && !getIntent().getBooleanExtra("do_not_show_flush", false)) {
			showWelcome();
		}
		startRecommendTask();
		initContent();
	}
	
	private void initContent() {
		buildMainItems();
	}

	/**
	 * Receives message 0 one second after showWelcome runs.
	 */
	Handler handler = new MainHandler(this);

	/**
	 * Every tile is inflated from the same layout and given a fixed id, which is what onClick
	 * switches on. Top row, positions 0 to 4: beauty, makeup, image beauty, edit, source center.
	 * Bottom row: decorate, trial, school, camera, recommend. All tiles share lp0 with a 30 dp
	 * left margin.
	 */
	private void buildMainItems() {
		topContainer = (LinearLayout) findViewById(R.id.makeup_scroll_container_up);
		bottomContainer = (LinearLayout) findViewById(R.id.makeup_scroll_container_bottom);
		LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp0.leftMargin = AppUtil.dip2int(this, 30);
		View item0 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		// Without this id the shared click listener could not tell the inflated tiles apart.
		item0.setId(R.id.makeup_beauty_btn);
		item0.setOnClickListener(this);
		ImageView image0 = (ImageView) item0.findViewById(R.id.makeup_main_item_image);
		image0.setImageResource(R.drawable.makeup_main_beauty_selector);
		TextView text0 = (TextView) item0.findViewById(R.id.makeup_main_item_text);
		text0.setText("人像美容");

		topContainer.addView(item0, 0, lp0);

		View item4 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item4.setId(R.id.makeup_makeup_btn);
		item4.setOnClickListener(this);
		ImageView image4 = (ImageView) item4.findViewById(R.id.makeup_main_item_image);
		image4.setImageResource(R.drawable.makeup_main_makeup_selector);
		TextView text4 = (TextView) item4.findViewById(R.id.makeup_main_item_text);
		text4.setText("化妆");
		topContainer.addView(item4, 1, lp0);

		View item3 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item3.setId(R.id.makeup_imagebeauty_btn);
		item3.setOnClickListener(this);
		ImageView image3 = (ImageView) item3.findViewById(R.id.makeup_main_item_image);
		image3.setImageResource(R.drawable.makeup_main_beautify_selector);
		TextView text3 = (TextView) item3.findViewById(R.id.makeup_main_item_text);
		text3.setText("美化照片");
		topContainer.addView(item3, 2, lp0);

		View item2 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item2.setId(R.id.makeup_edit_btn);
		item2.setOnClickListener(this);
		ImageView image2 = (ImageView) item2.findViewById(R.id.makeup_main_item_image);
		image2.setImageResource(R.drawable.makeup_main_edit_selector);
		TextView text2 = (TextView) item2.findViewById(R.id.makeup_main_item_text);
		text2.setText("照片编辑");
		topContainer.addView(item2, 3, lp0);

		
		View item5 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item5.setId(R.id.makeup_source_center_btn);
		item5.setOnClickListener(this);
		ImageView image5 = (ImageView) item5.findViewById(R.id.makeup_main_item_image);
		image5.setImageResource(R.drawable.makeup_main_source_selector);
		TextView text5 = (TextView) item5.findViewById(R.id.makeup_main_item_text);
		text5.setText(R.string.makeup_source_center);
		topContainer.addView(item5, 4, lp0);

		View item10 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item10.setId(R.id.makeup_decorate_btn);
		item10.setOnClickListener(this);
		ImageView image10 = (ImageView) item10.findViewById(R.id.makeup_main_item_image);
		image10.setImageResource(R.drawable.makeup_main_modelling_selector);
		TextView text10 = (TextView) item10.findViewById(R.id.makeup_main_item_text);
		text10.setText("趣味造型");
		bottomContainer.addView(item10, 0, lp0);
		
		View item6 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item6.setId(R.id.makeup_trial_btn);
		item6.setOnClickListener(this);
		ImageView image6 = (ImageView) item6.findViewById(R.id.makeup_main_item_image);
		image6.setImageResource(R.drawable.makeup_main_test_selector);
		TextView text6 = (TextView) item6.findViewById(R.id.makeup_main_item_text);
		text6.setText("真品体验");
		bottomContainer.addView(item6, 1, lp0);

		View item7 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item7.setId(R.id.makeup_school_btn);
		item7.setOnClickListener(this);
		ImageView image7 = (ImageView) item7.findViewById(R.id.makeup_main_item_image);
		image7.setImageResource(R.drawable.makeup_main_school_selector);
		TextView text7 = (TextView) item7.findViewById(R.id.makeup_main_item_text);
		text7.setText("美妆学院");

		bottomContainer.addView(item7, 2, lp0);
		
		View item8 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item8.setId(R.id.makeup_beauty_camera_btn);
		item8.setOnClickListener(this);
		ImageView image8 = (ImageView) item8.findViewById(R.id.makeup_main_item_image);
		image8.setImageResource(R.drawable.makeup_main_camera_selector);
		TextView text8 = (TextView) item8.findViewById(R.id.makeup_main_item_text);
		text8.setText("美颜相机");

		bottomContainer.addView(item8, 3, lp0);

		View item9 = getLayoutInflater().inflate(R.layout.makeup_main_item, null);
		item9.setId(R.id.makeup_recommend_btn);
		item9.setOnClickListener(this);
		ImageView image9 = (ImageView) item9.findViewById(R.id.makeup_main_item_image);
		image9.setImageResource(R.drawable.makeup_main_recommend_selector);
		TextView text9 = (TextView) item9.findViewById(R.id.makeup_main_item_text);
		text9.setText("精品推荐");
		bottomContainer.addView(item9, 4, lp0);
		// The recommend tile starts hidden; RecommendLoader, run with argument 1, hands the tile
		// to RecommendCallback, which is the only holder of it after this method returns.
		item9.setVisibility(View.GONE);
		new RecommendLoader(this, 1, new RecommendCallback(this, item9)).execute("");
	}
	
	private void openBeauty() {
		openMakeupModule(1);
	}
	
	private void openEdit() {
		Intent intent = createGalleryIntent();
		intent.putExtra("goto_path", "com.brarara.sdk.imageedit.editphoto.EditPhotoActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		startActivity(intent);
	}
	
	private void openImageBeauty() {
		Intent intent = createGalleryIntent();
		intent.putExtra("goto_path", "com.brarara.sdk.imagebeauty.ImageBeautyActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		startActivity(intent);
	}
	
	private void openDecorate() {
		Intent intent = createGalleryIntent();
		intent.putExtra("goto_path", "com.brarara.sdk.decorate.DecorateActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		startActivity(intent);
	}
	
	/**
	 * Prefers the separately installed album package when ResourceHelper.hasAlbumSdk reports it,
	 * and otherwise uses the Gallery class bundled in this app.
	 */
	private Intent createGalleryIntent() {
		Intent intent;
		if (ResourceHelper.hasAlbumSdk(this)) {
			intent = new Intent();
			intent.setClassName("com.brarara.albumsdk", "com.brarara.albumsdk.app.Gallery");
		} else{
			intent = new Intent(this, Gallery.class);	
		}
		return intent;
	}
	
	private void openMakeup() {
		openMakeupModule(2);
	}

	private void openAbout() {
		Intent intent = new Intent(this, AboutMakeupActivity.class);
		startActivity(intent);
	}

	/**
	 * Unlike the other tiles, no statistics event is recorded; without the album package the APK
	 * at apkPath is installed, silently when PluginInstaller allows it.
	 */
	private void openCamera() {
		if (ResourceHelper.hasAlbumSdk(this)) {
			Intent intent = new Intent();
			intent.setClassName("com.brarara.albumsdk", "com.brarara.camerasdk.CameraActivity");
			intent.putExtra("is_from_third_party", true);
			startActivity(intent);
		} else {
			if(PluginInstaller.canInstallSilently(getApplicationContext())){
				PluginInstaller.installSilently(apkPath);			
			}else{			
				PluginInstaller.install(getApplicationContext(), apkPath);	
			}			
		}
	}

	private void openThemes() {
		Intent intent = new Intent(this, ThemeSeleteActivity.class);
		startActivity(intent);
	}

	private void openSourceCenter() {
		Intent intent = new Intent(this, SourceCenterActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.makeup_recommend_open_enter, R.anim.makeup_recommend_open_exit);
	}

	private void openNews() {
		Intent intent = new Intent(this, ActivityNewsTopsList.class);
		startActivity(intent);
		overridePendingTransition(R.anim.makeup_recommend_open_enter, R.anim.makeup_recommend_open_exit);
	}

	private void openSchool() {
		Intent intent = new Intent(this, SchoolMainActivity.class);
		intent.putExtra("loadurl", "http://t.vendor.example/PageForApp/ArticleKind.html");
		startActivity(intent);
		overridePendingTransition(R.anim.makeup_recommend_open_enter,
				R.anim.makeup_recommend_open_exit);
	}

	/**
	 * 加载样图
	 */
	final void loadExampleImages() {
		prefs = getSharedPreferences("example_pic", Context.MODE_PRIVATE);
		// Runs when nothing was loaded yet, or the version name or debug version changed. The
		// preferences are committed before copying, so a failed copy is not retried until the next
		// version change.
		if (!prefs.getBoolean("hasloaded", false) || !getVersionName().equals(prefs.getString("currentVersionName", null)) || WelcomeLoadTask.DEBUG_VERSION != prefs.getInt("current_debug_version", 0)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("hasloaded", true);
			editor.putString("currentVersionName", getVersionName());
			editor.putInt("current_debug_version", WelcomeLoadTask.DEBUG_VERSION);
			editor.commit();
			// The four sample files example1.jpg to example4.jpg must exist under the "example/"
			// assets folder.
			copyExampleAsset("example1.jpg");
			copyExampleAsset("example2.jpg");
			copyExampleAsset("example3.jpg");
			copyExampleAsset("example4.jpg");
		} 
	}

	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// Return a PackageInfo object containing information about the
		// package.
		PackageInfo packInfo = null;
		try {
			// Looks up this app's own package; flag 0 asks for no extra package details.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	private void startRecommendTask() {
		new BackgroundTask(this).execute("");
	}

	/**
	 * Shows the splash and attaches a touch listener. The progress bar and WelcomeLoadTask start
	 * only when WelcomeLoadTask.shouldLoadResources says so.
	 */
	public void showWelcome() {
		welcomeView = (View) findViewById(R.id.welcomeView);
		welcomeView.setVisibility(View.VISIBLE);
		welcomeView.setOnTouchListener(new WelcomeTouchListener(this));
		if (WelcomeLoadTask.shouldLoadResources(this)) {
			initProgressBar = (ProgressBar) welcomeView.findViewById(R.id.makeup_init_progressbar);
			initProgressBar.setVisibility(View.VISIBLE);
			WelcomeLoadTask loadTask = new WelcomeLoadTask(this);
			loadTask.execute();
		}
		flushVersionText.setText("V" + getVersionName());
		// Schedules message 0 on handler one second later, whether or not resources are loading.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	boolean resourceLoaded = false;

	/**
	 * Writes the flag from outside this class; nothing here resets it.
	 */
	public void setResourceLoaded(boolean loaded) {
		resourceLoaded = loaded;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// For request 99 the returned content URI goes straight to the editor; any other
			// request uses a file path instead.
			if (requestCode == 99) {
				openPhotoEditor(data.getData(), true);
			} else {
				// The path is taken from the result only while it is still null, so an earlier
				// value is kept.
				if (selectedPhotoPath == null) {
					if (data != null && data.getData() != null) {
						selectedPhotoPath = data.getData().getPath();
					}
				}
				// Nothing opens when the path is empty or the file no longer exists.
				if (selectedPhotoPath != null && selectedPhotoPath.length() > 0) {
					File photoFile = new File(selectedPhotoPath);
					if (photoFile.exists()) {
						openPhotoEditor(Uri.fromFile(photoFile), false);
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (stubView != null && stubView.isShown()) {
			welcomeStub.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
			// After the default back handling, the whole process is ended, so static fields such
			// as sdcardPath start fresh on the next launch.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onClick(View v) {
		// When ClickThrottle.isFastClick(500) reports true, the tap is dropped before any
		// statistics event is recorded.
		if(ClickThrottle.isFastClick(500)){
			return;
		}
		switch (v.getId()) {
		case R.id.makeup_source_center_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_sourcecenter");
			openSourceCenter();
			break;
		case R.id.makeup_beauty_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_beauty");
			openBeauty();
			break;
		case R.id.makeup_makeup_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_makeup");
			openMakeup();
			break;
		case R.id.makeup_trial_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_tryroom");
			openThemes();
			break;
		case R.id.makeup_school_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_school");
			openSchool();
			break;
		case R.id.makeup_recommend_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_recommend");
			openNews();
			break;
		case R.id.makeup_about_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_aboutus");
			openAbout();
			break;
		case R.id.makeup_beauty_camera_btn:
			openCamera();
			break;
		case R.id.makeup_edit_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_edit");
			openEdit();
			// return here has the same effect as break, since nothing follows the switch.
			return;
		case R.id.makeup_imagebeauty_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_imagebeauty");
			openImageBeauty();
			return;
		case R.id.makeup_decorate_btn:
			StatisticsUtils.recordEvent(MakeupMainActivity.this, "makeup_main_decorate");
			openDecorate();
			return;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.update.c.a(this);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		// Push is switched on or off from MakeupConfig.pushEnabled before any layout is set.
		if(MakeupConfig.pushEnabled){
			mPushAgent.enable();
			PushAgent.getInstance(MakeupMainActivity.this).onAppStart();
		}else{
			mPushAgent.disable();
		}
		setContentView(R.layout.makeup_main_activity);
		initViews();
		// initViews runs on the main thread first; InitRunnable then runs on a separate thread
		// while the screen is already shown.
		Thread initThread = new Thread(new InitRunnable(this));
		initThread.start();
		try {
			// A failure to start the service is ignored; onDestroy stops it only if it reports
			// running.
			inService.start(getBaseContext(), getString(R.string.app_makeup_name));
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inService.isRunning(getBaseContext())) {
			inService.stop(getBaseContext());
		}
	}

	@Override
	public void onDetachedFromWindow() {
		// Exceptions from the default detach handling are swallowed.
		try {
			super.onDetachedFromWindow();
		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			// A failure restoring saved view state is swallowed, so the screen keeps its freshly
			// built state.
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private static final String TAG = "MakeupMainActivity";

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Only NullPointerException is caught and logged; other launch errors still propagate to
		// the caller.
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (NullPointerException ne) {
			Log.e(TAG, "startActivityForResult error,", ne);
		}
	}
}
