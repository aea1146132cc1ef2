/*
 * Builds the device JSON text that each request carries, from the Android id, build model and
 * release, default locale, cached screen size and package name.
 */
package com.lanveria.boyaaad.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "device" value of every request: a JSON object describing this device.
 */
public class DeviceInfo {

	public static String getDeviceInfoJson(Context context) {
		JSONObject device = new JSONObject();
		try {
			device.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			device.put("model", Build.MODEL);
			device.put("os_version", Build.VERSION.RELEASE);
			device.put("language", Locale.getDefault().toString());
			// Reads ScreenInfo's static size, which gives "0x0" until setScreenMetrics has run.
			device.put("screen", ScreenInfo.screenWidth + "x" + ScreenInfo.screenHeight);
			device.put("package_name", context.getPackageName());
		} catch (JSONException e) {
		}
		// If a put throws, the keys added before it are still returned.
		return device.toString();
	}
}
