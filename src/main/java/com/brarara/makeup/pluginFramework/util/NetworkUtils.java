package com.brarara.makeup.pluginFramework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarara.makeup.util.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The network state and plain file downloads.
 */
public class NetworkUtils {

	/** -1 with no connected network, 1 on Wi-Fi, 2 on a mobile or other network. */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/** Hears how much of a download has come, in percent of its length. */
	public interface ProgressListener {
		void onProgress(int percent);
	}

	public static boolean downloadFile(String url, String path) {
		return downloadFile(url, path, null);
	}

	/**
	 * Fetches url into the file at path, making its folder, telling the listener (if any) each new
	 * percent. A failed download leaves no file and returns false.
	 */
	public static boolean downloadFile(String url, String path, ProgressListener listener) {
		File file = new File(path);
		File part = new File(path + ".part");
		file.getParentFile().mkdirs();
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			int total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(part);
			byte[] buffer = new byte[4096];
			long read = 0;
			int percent = -1;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				read += n;
				if (listener != null && total > 0 && read * 100 / total != percent) {
					percent = (int) (read * 100 / total);
					listener.onProgress(percent);
				}
			}
			out.close();
			return part.renameTo(file);
		} catch (Exception e) {
			return false;
		} finally {
			ResourceHelper.closeQuietly(in);
			ResourceHelper.closeQuietly(out);
			part.delete();
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
