/*
 * Reports whether there is an active network that is available, where no active network (null from
 * getActiveNetworkInfo) gives false.
 */
package com.lanveria.boyaaad.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 获取网络状态的工具类
 *
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable(Context application) {
		NetworkInfo ni = getActiveNetwork(application);
		if (ni != null) {
			return ni.isAvailable();
		}
		return false;
	}

	private static NetworkInfo getActiveNetwork(Context application) {
		ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo();
	}
	
}
