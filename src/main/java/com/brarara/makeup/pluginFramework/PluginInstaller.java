package com.brarara.makeup.pluginFramework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanvetro.market.util.ApkInstaller;

import java.io.File;

/**
 * Installs plugin APKs: silently where the app holds the system's install permission, else through
 * the system installer.
 */
public class PluginInstaller {

	public static boolean canInstallSilently(Context context) {
		return context.checkCallingOrSelfPermission("android.permission.INSTALL_PACKAGES") == PackageManager.PERMISSION_GRANTED;
	}

	/** Runs the package manager's install command; true when it succeeded. */
	public static boolean installSilently(String apk) {
		try {
			return Runtime.getRuntime().exec(new String[] {"pm", "install", "-r", apk}).waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static void install(Context context, String apk) {
		ApkInstaller.install(context, new File(apk));
	}
}
