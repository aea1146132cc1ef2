/*
 * Runs at launch. When an SD card is present it prepares the icon and soft folders, then, if a
 * network is available, makes the home-screen shortcut match the saved setting and hands off to
 * ActivityMain. Without a network it shows a dialog instead. Shortcut presence is found by
 * collecting launcher content providers through their read permission and querying each one's
 * favorites table for a row titled with the app name. Adding and removing use launcher broadcasts
 * that name the same title and target activity.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.util.DeviceUtil;
import com.lanvetro.market.util.LoginResultStore;
import com.lanvetro.market.util.PathConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 	启动界面，创建程序所需目录，按设置添加或移除桌面快捷方式，并检查网络连接
 */
public class ActivityStart extends Activity{
	/**
	 * Collects the authority of every provider, across all installed packages, whose
	 * readPermission contains the given text as a substring. For example, "READ_SETTINGS" matches
	 * any permission name ending in it. A null or empty permission, or a null package list, gives
	 * an empty list.
	 */
	private static List<String> getProviderAuthorities(Context context,String permission){
		ArrayList<String> authorities = new ArrayList<String>();
		if (TextUtils.isEmpty(permission))return authorities;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packages == null)return authorities;
		Iterator<PackageInfo> iterator = packages.iterator();
		while (true) {
			if (!iterator.hasNext())return authorities;
			ProviderInfo[] providers = iterator.next().providers;
			if (providers == null)continue;
			for (ProviderInfo provider : providers) {
				if (provider.readPermission == null|| !provider.readPermission.contains(permission))continue;
				authorities.add(provider.authority);
			}
		}
	}

	/**
	 * finish() drops this screen from the back stack, so back from ActivityMain does not return
	 * here.
	 */
	private void goToMain(){
		Intent mIntent = new Intent(this, ActivityMain.class);
		startActivity(mIntent);
		finish();
	}

	/**
	 * Asks the launcher to add a shortcut with duplicate false. The shortcut opens installCls with
	 * ACTION_MAIN and the CLEAR_TOP and NEW_TASK flags. Any exception while building or sending
	 * the broadcast is only logged.
	 */
	public static void addShortcut(Context context, int iconId, String shortcutName, Class<?> installCls) {
	  try{
	    Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, iconId);
	    intent.putExtra("duplicate", false);
	    Intent clickIntent = new Intent(context, installCls);
	    clickIntent.setAction(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
	    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
	    intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, clickIntent);
	    context.sendBroadcast(intent);
	  } catch (Exception e){
		  e.printStackTrace();
	  }
	}
	
	private void removeShortcut(){
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.mk_app_name));
		// The full name of this activity, matching the shortcut that was added.
		String className = ActivityStart.class.getName();
		// 快捷方式执行的动作
		ComponentName component = new ComponentName(getPackageName(),className);
		// This component matches the one addShortcut gets from ActivityStart.class, so the removal
		// names the same target and title as the added shortcut.
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		sendBroadcast(shortcut);
	}

	private boolean isNetworkAvailable() {
	    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkInfo = cm.getActiveNetworkInfo();

	    // No active network counts as unavailable.
	    if (networkInfo == null) {
	        return false;
	    }

	    return networkInfo.isAvailable();
	  }
	
	/**
	 * Returns true at the first provider whose favorites query finds at least one row titled with
	 * the app name. Null or empty authorities and null cursors are skipped. Any exception, such as
	 * a denied query, makes the whole check return false.
	 */
	public boolean hasShortcut(Context context){
		try{
			for (String authority : getProviderAuthorities(context,"READ_SETTINGS")){
				if (authority == null || authority.length() == 0)continue;
				Cursor cursor = context.getContentResolver().query(Uri.parse("content://" + authority + "/favorites?notify=true"),new String[]{"title", "iconResource" }, "title=?",new String[] { getString(R.string.mk_app_name) }, null);
				if (cursor == null)continue;
				int count = cursor.getCount();
				cursor.close();
				if (count <= 0)continue;
				return true;
			}
		}catch (Exception e){
		}
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mk_ac_start);
		
		PushAgent mPushAgent = PushAgent.getInstance(getBaseContext());
		mPushAgent.enable();
		PushAgent.getInstance(getBaseContext()).onAppStart();
		
		try {
			// mkdirs also creates missing parent folders under the base path. Without an SD card,
			// no folders are made, but the checks below still run.
			if(DeviceUtil.hasSdCard()){
				File iconFiledir = new File(PathConfig.BASE_PATH + "icon");
				if(!iconFiledir.exists()){
					iconFiledir.mkdirs();
				}
				File softFiledir = new File(PathConfig.BASE_PATH + "soft");
				if(!softFiledir.exists()){
					softFiledir.mkdirs();
				}
			}
			
			if (isNetworkAvailable()) {
				LoginResultStore settings = new LoginResultStore(this);
				boolean keepShortcut = settings.getShortcutFlag();
				// A shortcut is added only when none is found, to avoid a second icon. Turning the
				// setting off sends a removal on every launch.
				if (keepShortcut) {
					if (!hasShortcut(getBaseContext())) {
						addShortcut(getBaseContext(), R.drawable.mk_icon1,getString(R.string.mk_app_name), ActivityStart.class);
					}
				} else {
					removeShortcut();
				}
				goToMain();
			} else {
				// Builds dialog 1 through onCreateDialog. This activity stays open, and its
				// listeners decide what happens next.
				showDialog(1);
			}
		} catch (Exception e) {
			// Any failure above is only logged. The start layout then stays on screen without
			// moving on to ActivityMain.
			e.printStackTrace();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 1 is known; any other id returns null.
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.mk_alert_dialog_net_error_title)
					.setMessage(R.string.mk_alert_dialog_net_error_message)
					.setPositiveButton(R.string.mk_alert_dialog_ok,
							new NetErrorOkListener(this))
					.setNegativeButton(R.string.mk_alert_dialog_cancel,
							new NetErrorCancelListener(this)).create();
			break;
		default:
			break;
		}
		return dialog;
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
