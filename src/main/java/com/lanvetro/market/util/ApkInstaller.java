/*
 * Starts the system package installer for an APK file or the uninstall screen for a package, and
 * asks the package manager whether a package is installed. It also checks form input against
 * regular expressions.
 */
package com.lanvetro.market.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Installs and uninstalls apps through the system installer, and checks the register form's fields.
 */
public class ApkInstaller {

	public static void install(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK lets the install screen start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void uninstall(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
	}

	public static boolean isInstalled(Context context, String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// A NameNotFoundException is the only way the lookup reports an absent package. A null
			// name is answered false before any lookup.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Printable characters other than spaces. */
	public static boolean isValidPassword(String password) {
		// matches needs the whole string to fit, so an empty password fails. The range runs from
		// '!' to '~'.
		return password.matches("[\\x21-\\x7e]+");
	}

	public static boolean isValidLoginName(String loginName) {
		// In Java, \w means ASCII letters, digits and underscore, and at least one is needed.
		return loginName.matches("\\w+");
	}

	/** Letters of any script, digits and underscores. */
	public static boolean isValidNickName(String nickName) {
		return nickName.matches("[\\p{L}\\p{N}_]+");
	}

	public static boolean isValidEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
