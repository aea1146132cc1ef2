/*
 * Shows the detail screen for one market app, chosen by the softId extra, and runs its download,
 * pause, cancel, install, open, uninstall and delete actions. onCreate reads the login state, the
 * shared database and the views, registers receivers for package installs and removals, and starts
 * SoftLoadTask and InfoLoadTask. onResume then picks the visible layout from this app's row in the
 * download table. Every button goes through onClick. Depending on the button, it opens another
 * screen, sends DownloadService an intent carrying softId, a path, a name and a flag, or edits the
 * download row and file directly. The database, softId, packageName and apkFile are state that
 * both the button handlers and updateButtonState read.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.db.DatabaseHelper;
import com.lanvetro.market.cache.ImageCache;
import com.lanvetro.market.model.LoginResult;
import com.lanvetro.market.service.DownloadService;
import com.lanvetro.market.util.ApkInstaller;
import com.lanvetro.market.util.DeviceUtil;
import com.lanvetro.market.util.LoginResultStore;
import com.lanvetro.market.util.MarketApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

public class ActivitySoftwareInfo extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	private MarketApplication app;
	DatabaseHelper database;
	private PackageRemovedReceiver removeReceiver;
	private PackageAddedReceiver installReceiver;
	File apkFile;
	String savePath;
	ProgressDialog progressDialog;
	private LoginResultStore settings;
	boolean loginFlag;
	boolean vipFlag;
	private LoginResult userProfile;

	Gallery gallery;

	/**
	 * Market id of the shown app, read from the launching intent in onCreate. It keys the download
	 * row in every SQL statement here, the notification cancelled on delete, and the extras sent
	 * to other screens and DownloadService.
	 */
	int softId;
	String appName;
	String packageName;	
	String extraText;
	String extraLabel;
	int extraCount;
	int readState;
	
	/**
	 * Derived in onCreate from the screen size. For example, a 1080x1920 screen gives halfWidth
	 * 540 and imageHeight 1920 / 3 + 100 = 740.
	 */
	int halfWidth;
	int imageHeight;
	
	TextView nameView;
	TextView remarkView;
	TextView versionView;
	TextView timeView;
	TextView sizeView;
	ImageView ratingImage;
	TextView countView;
	ImageView iconView;
	TextView commentView;
	
	private ImageButton backButton;	
	private Button reloadButton;
	private Button downloadButton;
	private Button errorButton;
	private Button openButton;
	private Button uninstallButton;
	private Button commentButton;
	private ImageButton shareButton;
	
	Button goButton;
	private Button cancelButton;
	Button pauseButton;
	private Button installButton;
	private Button deleteButton;

	ImageCache imageCache = new ImageCache();
	
	final Handler handler = new DownloadHandler(this);

	// Shows the button group matching the download status stored for this app:
	// 1 or 2 downloading, 3 paused, 7 finished
	final void updateButtonState(){
		// When there is no row for softId, status and curSize stay at -1. That skips the three
		// download branches and falls through to the installed check.
		String sql = "select status,size from download where softId=" + softId;
		Cursor cursor = database.rawQuery(sql, null);
		int status = -1;
		long curSize = -1;
		if (cursor.moveToFirst()){
			status = cursor.getInt(0);
			curSize = cursor.getLong(1);
		}
		cursor.close();
		if (status == 1 || status == 2) {
			goButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_downloading).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_download).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_show).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_install).setVisibility(View.GONE);
		} else if(status == 3) {
			goButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			findViewById(R.id.mk_layout_downloading).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_download).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_show).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_install).setVisibility(View.GONE);
		} else if(status == 7 &&  apkFile != null && apkFile.exists() && curSize == apkFile.length()) {
			findViewById(R.id.mk_layout_downloading).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_download).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_show).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_install).setVisibility(View.VISIBLE);
		} else if( ApkInstaller.isInstalled(this,packageName)) {
			findViewById(R.id.mk_layout_downloading).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_download).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_show).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_install).setVisibility(View.GONE);
		} else {
			findViewById(R.id.mk_layout_downloading).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_download).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_show).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_install).setVisibility(View.GONE);
		}		
	}
	
	/**
	 * Shows a progress dialog that cannot be cancelled, then starts DownloadThread with this
	 * activity on its own thread, so the click handler returns at once.
	 */
	private void startDownload(){
		showProgressDialog(null, getResources().getString(R.string.mk_test_qingqiuzhong), null, null, false, null, null);
		DownloadThread thread = new DownloadThread(this);
		thread.start();
	}
	
	public void showProgressDialog(String title, String message,String negativeTitle, String neutralTitle, boolean cancelable,DialogInterface.OnCancelListener onCancelListener, View.OnClickListener onClick) {
		// A new dialog is built on every call, and the reference in progressDialog is replaced by
		// it. With cancelable false, the back key cannot dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The only result this screen asks for is the comment list's, with request code 1, and
		// even RESULT_OK takes no action.
		switch (resultCode) {
		case RESULT_OK:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mk_btn_back:
				finish();
			break;
		case R.id.mk_btn_reload:
			// Reload swaps the loading view in for the retry view and reruns only SoftLoadTask.
			// InfoLoadTask runs just once, from onCreate.
			findViewById(R.id.mk_load).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_reload).setVisibility(View.GONE);
			SoftLoadTask softLoadTask = new SoftLoadTask(this);
			softLoadTask.execute();
			break;
		case R.id.mk_btn_download:
			// A download needs external storage. Without it, only a toast is shown, and neither
			// the dialog nor the thread starts.
			if(DeviceUtil.hasSdCard()){
				startDownload();
			}else{
				Toast.makeText(this, getResources().getString(R.string.mk_test_meiyouSD), Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.mk_btn_error:
			Intent errIntent = new Intent(this, ActivityError.class);
			errIntent.putExtra("softId", softId);
			errIntent.putExtra("userId", userProfile.userId);
			startActivity(errIntent);
			break;
		case R.id.mk_btn_open:
			PackageManager pManager = getPackageManager();
			Intent intent = new Intent();
			try {
				// Any exception from resolving or starting the app's launch intent is logged, and
				// a short failure toast is shown instead.
				startActivity(pManager.getLaunchIntentForPackage(packageName));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, getResources().getString(R.string.mk_test_qidongshibai), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.mk_btn_uninstall:
			ApkInstaller.uninstall(this, packageName);
			break;
		case R.id.mk_btn_comment:
			Intent intentComment = new Intent(this, ActivityCommentList.class);
			intentComment.putExtra("softId", softId);
			intentComment.putExtra("name", appName);
			intentComment.putExtra("userId", userProfile.userId);
			intentComment.putExtra("packageName", packageName);
			// The result comes back under request code 1, which onActivityResult ignores.
			startActivityForResult(intentComment, 1);
			break;
		case R.id.mk_btn_share:
			Intent intentShare = new Intent(Intent.ACTION_SEND);  
			intentShare.setType("text/plain");
			intentShare.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mk_test_yingyongzhongxing));
			// The share text is the app name in brackets, a localized label, and a download page
			// link built from softId.
			String extraText = "[" + appName + "]" + getResources().getString(R.string.mk_test_xiazaidizhi) + "http://app.market.example/down_" + softId + ".html";
			intentShare.putExtra(Intent.EXTRA_TEXT, extraText);
			startActivity(Intent.createChooser(intentShare, getTitle()));
			break;
		case R.id.mk_btn_go:
			// The pause button appears before the service is asked to continue. The row's stored
			// durl is sent as path and dsize as hasRead. With no row, path is null and hasRead is
			// 0.
			goButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
			String url = null;
			String hasReadSql = "select dsize,durl from download where softId=" + softId;
			Cursor cursor = database.rawQuery(hasReadSql, null);
			int hasRead = 0;
			
			if (cursor.moveToFirst()) {
				hasRead = cursor.getInt(0);
				url = cursor.getString(1);
			}
			cursor.close();
			Intent service = new Intent(getBaseContext(), DownloadService.class);
			service.putExtra("path", url);
			service.putExtra("softId", softId);
			service.putExtra("name", packageName);
			service.putExtra("hasRead", hasRead);
			service.putExtra("flag", 4);
			startService(service);
			break;
		case R.id.mk_btn_cancel:
			// The screen switches to the plain download layout at once, without waiting for the
			// service, before the cancel request with flag 5 is sent.
			findViewById(R.id.mk_layout_downloading).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_download).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_show).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_install).setVisibility(View.GONE);
			Intent serviceCancel = new Intent(getBaseContext(), DownloadService.class);
			serviceCancel.putExtra("path", savePath);
			serviceCancel.putExtra("softId", softId);
			serviceCancel.putExtra("name", packageName);
			serviceCancel.putExtra("flag", 5);
			startService(serviceCancel);
			break;
		case R.id.mk_btn_pase:
			// Swaps the pause button for the go button and sends flag 3 to the service. Unlike go
			// and cancel, the name extra here carries appName.
			goButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			Intent serviceStatus = new Intent(getBaseContext(), DownloadService.class);
			serviceStatus.putExtra("path", savePath);
			serviceStatus.putExtra("softId", softId);
			serviceStatus.putExtra("name", appName);
			serviceStatus.putExtra("flag", 3);
			startService(serviceStatus);
			break;
		case R.id.mk_btn_install:
			ApkInstaller.install(this,apkFile);
			break;
		case R.id.mk_btn_delete:
			// Removes the file if present, cancels any notification posted under id softId, and
			// deletes the download row. A later updateButtonState therefore finds no row and
			// agrees with the download layout set here.
			if(apkFile != null && apkFile.exists()){
				apkFile.delete();
			}
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(softId); 
			database.execSQL("delete from download where softId=" + softId);
			findViewById(R.id.mk_layout_downloading).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_download).setVisibility(View.VISIBLE);
			findViewById(R.id.mk_layout_show).setVisibility(View.GONE);
			findViewById(R.id.mk_layout_install).setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_software_info);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		settings = new LoginResultStore(this);
		loginFlag = settings.getLoginFlag();
		vipFlag = settings.getVipFlag();
		userProfile = settings.getLoginResult();
		app = (MarketApplication) getApplication();
		// database must be set before onResume, because onResume queries it through
		// updateButtonState.
		database = app.getDatabase();
		removeReceiver = new PackageRemovedReceiver(this);
		installReceiver = new PackageAddedReceiver(this);
		
		Bundle bundle;
		bundle = getIntent().getExtras();
		// getInt returns 0 when the extras have no softId entry.
		softId = bundle.getInt("softId");
		
		backButton = (ImageButton) findViewById(R.id.mk_btn_back);
		downloadButton = (Button) findViewById(R.id.mk_btn_download);
		errorButton = (Button) findViewById(R.id.mk_btn_error);
		openButton = (Button) findViewById(R.id.mk_btn_open);
		uninstallButton = (Button) findViewById(R.id.mk_btn_uninstall);
		commentButton = (Button) findViewById(R.id.mk_btn_comment);
		shareButton = (ImageButton) findViewById(R.id.mk_btn_share);
		goButton = (Button) findViewById(R.id.mk_btn_go);
		cancelButton = (Button) findViewById(R.id.mk_btn_cancel);
		pauseButton = (Button) findViewById(R.id.mk_btn_pase);
		installButton = (Button) findViewById(R.id.mk_btn_install);
		deleteButton = (Button) findViewById(R.id.mk_btn_delete);
		
		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		openButton.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		goButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		installButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		ratingImage = (ImageView) findViewById(R.id.mk_tv_avg);
		countView = (TextView) findViewById(R.id.mk_tv_count);
		commentView = (TextView) findViewById(R.id.mk_tv_comment);
		iconView = (ImageView) findViewById(R.id.mk_tv_icon);
		nameView = (TextView) findViewById(R.id.mk_tv_name);
		
		remarkView = (TextView) findViewById(R.id.mk_tv_remark);
		
		sizeView = (TextView) findViewById(R.id.mk_tv_size);
		timeView = (TextView) findViewById(R.id.mk_tv_time);
		versionView = (TextView) findViewById(R.id.mk_tv_version);
		
		reloadButton = (Button) findViewById(R.id.mk_btn_reload);
		reloadButton.setOnClickListener(this);
		
		// Package broadcasts carry a package: data URI, so each filter needs this scheme to match
		// them.
		IntentFilter removeFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		removeFilter.addDataScheme("package");
		registerReceiver(removeReceiver, removeFilter);
		IntentFilter installFilter = new IntentFilter("android.intent.action.PACKAGE_INSTALL");
		installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		installFilter.addDataScheme("package");
		registerReceiver(installReceiver, installFilter);
		
		gallery = (Gallery) findViewById(R.id.mk_gallery);
		gallery.setOnItemSelectedListener(this);
		
		halfWidth = DeviceUtil.getScreenWidth(this) / 2;
		imageHeight=  (DeviceUtil.getScreenHeight(this) / 3 + 100);
		
		SoftLoadTask softLoadTask = new SoftLoadTask(this);
		softLoadTask.execute();
		
		// Runs alongside SoftLoadTask. Both are started with this activity and execute
		// independently.
		InfoLoadTask mInfoLoadTask = new InfoLoadTask(this);
		mInfoLoadTask.execute();
		
		((AnimationDrawable)findViewById(R.id.mk_load_view).getBackground()).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the two registerReceiver calls in onCreate. Each receiver registered there
		// must be unregistered here.
		unregisterReceiver(removeReceiver);
		unregisterReceiver(installReceiver);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only replaces what getIntent() returns. softId and the loaded details were read in
		// onCreate and are not refreshed here.
		setIntent(intent);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Re-reads the download row each time the screen returns to the foreground, so layouts
		// changed by the service or by other screens are picked up.
		updateButtonState();
	}
}
