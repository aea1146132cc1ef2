/*
 * Reacts to the system's download-complete broadcast for downloads listed in a shared id-to-name
 * map. It asks DownloadManager for the download's status, and on success it opens the package
 * installer for the matching APK under the external storage's Download_Ad folder, then closes the
 * ad dialog. Any exception in that path is caught and printed, so a failed install attempt does
 * not crash the receiver.
 */
package com.lanveria.boyaaad.broadcast;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.lanveria.boyaaad.exposure.AdDialogManager;

import java.io.File;
import java.util.HashMap;

public class DownloadCompleteBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Maps a DownloadManager id to the APK file name, without extension, that the download writes;
	 * it is static, so it is shared by every receiver instance and cleared by
	 * AdManager.resetState.
	 */
	public static HashMap<Long, String> downloadIds = new HashMap<Long, String>();

	@SuppressLint("NewApi")
	public int getDownloadStatus(Context context, long downloadId) {
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		// Stays 0 when no row matches the id; 0 is not one of DownloadManager's status values, so
		// it never equals STATUS_SUCCESSFUL.
		int status = 0;
		if (c.moveToFirst()) {
			status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			Log.d("DownloadService", "qyery status is " + status);
		}
		c.close();
		return status;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

			try {
				// A broadcast without the id extra falls back to 0, which normally matches no
				// download.
				long downloadId = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				int status = getDownloadStatus(context, downloadId);
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					String name = downloadIds.get(downloadId);
					Log.d("MainActivity", "Successfully Download !!!"
							+ downloadId + name);
					// The entry is removed before the file check, so a repeated broadcast for the
					// same id finds no name and does nothing.
					downloadIds.remove(downloadId);
					if (name != null && !name.equals("")) {
						// E.g. the name "game" resolves to <external
						// storage>/Download_Ad/game.apk.
						String path = "/Download_Ad/" + name + ".apk";
						String filePath = Environment
								.getExternalStorageDirectory() + path;
						File apkFile = new File(filePath);
						if (apkFile != null && apkFile.exists()) {
							// open the package installer for the downloaded apk
							Intent install = new Intent();
							install.setAction(Intent.ACTION_VIEW);
							install.addCategory(Intent.CATEGORY_DEFAULT);
							install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setType("application/vnd.android.package-archive");
							install.setDataAndType(
									Uri.parse("file://" + filePath),
									"application/vnd.android.package-archive");
							context.startActivity(install);
							// Closes the ad dialog once the installer has been started.
							AdDialogManager.getInstance().dismiss();

						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
