/*
 * Lists the package names of installed non-system apps that have a launcher activity. It queries
 * activities for the MAIN action and LAUNCHER category and keeps each one whose application flags
 * lack FLAG_SYSTEM.
 */
package com.lanveria.boyaaad.device;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取非系统应用
 *
 */
public class AppListUtil {
	
	/**
	 * 获取桌面上可启动的非系统应用的包名
	 */
	public static List<String> listLauncherPackages(Context c) {
		List<String> pNames = new ArrayList<String>();
		try {
			PackageManager pm = c.getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolveInfos = pm.queryIntentActivities(
					mainIntent, 0);
			for (int i = 0; i < resolveInfos.size(); ++i) {
				String packageName = resolveInfos.get(i).activityInfo.packageName;
				// flags & FLAG_SYSTEM is either 0 or FLAG_SYSTEM, so "<= 0" means not a system
				// app. A package with two launcher activities is added twice, and a
				// NameNotFoundException ends the loop, returning the names found so far.
				if ((c.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					Log.i("TEST", packageName);
					pNames.add(packageName);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pNames;
	}
}
