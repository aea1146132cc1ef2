/*
 * Builds the list of user-installed apps on the device, leaving out unmodified system apps and
 * this app itself. onCreate shows the loading view, registers a receiver for package removals that
 * onDestroy unregisters, and starts LoadAppsTask. When the activity is started with the flag extra
 * set, back opens DialogExit, and an OK result from it finishes the screen.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.AppItem;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONStringer;

public class ActivitySystem extends Activity{

	int count;
	/**
	 * Static, so every instance of this activity shares one list. loadInstalledApps clears and
	 * refills it on each call.
	 */
	static ArrayList<AppItem> softList;
	String label;

	SystemHelper taskHelper;

	JSONStringer jsonWriter = new JSONStringer();
	HashMap<String, Object> paramsMap = new HashMap<String, Object>();
	HashMap<String, Object> headerMap = new HashMap<String, Object>();
	
	ListView listView;
	
	private boolean exitOnBack;

	private SystemPackageReceiver packageReceiver;

	/**
	 * Gathers an AppItem for each installed package that is not an unmodified system app and not
	 * this app. If PackageManager returns null, softList is left untouched.
	 */
	final void loadInstalledApps() {
		PackageManager pm = getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		if (packs != null) {
			int packSize = packs.size();
			if (softList == null){
				softList = new ArrayList<AppItem>();
			}
				
			softList.clear();
			
			for (int i = 0; i < packSize; i++) {
				PackageInfo p = packs.get(i);
				// skip system apps that have not been updated
				if ((p.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0 && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				} else {
					// The match ignores case, so a package name that differs from this app's only
					// in letter case is also skipped.
					if (p.applicationInfo.packageName.equalsIgnoreCase(getPackageName()))continue;
					AppItem item = new AppItem();
					item.label = p.applicationInfo.loadLabel(pm);
					item.icon = p.applicationInfo.loadIcon(pm);
					// The version shown is a localized label followed by versionName.
					item.version = getResources().getString(R.string.mk_test_banben) + p.versionName;
					item.packageName = p.packageName;
					softList.add(item);
				}
			}
		}
	}

	private void showExitDialog() {
		Intent intent = new Intent(this, DialogExit.class);
		// Request code 3. onActivityResult checks only the result code.
		startActivityForResult(intent, 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK result from any started screen closes this one.
		switch (resultCode) {
		case RESULT_OK:
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_system);
		PushAgent.getInstance(getBaseContext()).onAppStart();
		// The list stays hidden and the loading view visible until other code swaps them.
		findViewById(R.id.mk_list).setVisibility(View.GONE);
		findViewById(R.id.mk_load).setVisibility(View.VISIBLE);
		// Defaults to false, so back behaves normally unless the launcher of this screen passes
		// true.
		exitOnBack = getIntent().getBooleanExtra("flag", false);
		packageReceiver = new SystemPackageReceiver(this);
		listView = (ListView) findViewById(R.id.mk_list);
		listView.setSelector(R.drawable.mk_list_selector_background);
		
		IntentFilter removeFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		removeFilter.addDataScheme("package");
		registerReceiver(packageReceiver, removeFilter);
		
		final LoadAppsTask task = new LoadAppsTask(this);
		task.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy(), pairing with the registration in onCreate.
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// With exitOnBack set, every key returns flag. Only a first back press returns true;
		// repeated back events and all other keys return false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (exitOnBack) {
				showExitDialog();
				flag = true;
			}
		}
		// Without the flag, keys take Activity's default, so back leaves the screen.
		return exitOnBack ? flag : super.onKeyDown(keyCode, event);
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
	}
}
