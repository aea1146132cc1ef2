// Stand-in for what the device, the OS and the outside servers give the app: starts the local
// server (LocalServer), the media store seeded with photos (MediaStoreProvider), the cameras
// taking those photos (HostCamera, a shadow that robolectric.properties registers) and the other
// stand-ins of this folder, for the start runner and the tests.
package com.brarara.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class Host {

	public static void start(Application app) {
		LocalServer.start();
		AdServer.start();
		StatsServer.start();
		LocalServer.add("/shop/", new ShopServer());
		// The device's SD card is in and mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MarketServer.install();
		LocalServer.add("/source/", new SourceServer());
		LocalServer.add("/plugin/", new PluginServer());
		MediaStoreProvider.install(app, new File(System.getProperty("start.photos", "stubs/data/photos")));
		HostCamera.install(new File(System.getProperty("start.photos", "stubs/data/photos")));
	}

	/** Installs another app on the device: its package, and its version code (as its version name too). */
	public static void install(Application app, String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = String.valueOf(versionCode);
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
