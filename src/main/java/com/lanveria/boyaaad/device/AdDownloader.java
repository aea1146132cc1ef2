/*
 * Queues an ad's package file with the system DownloadManager, saving it in the public
 * "Download_Ad" folder as the item's file name plus ".apk". startDownload checks the network,
 * builds the request, and removes an old file of that name unless isAlreadyDownloading finds the
 * name tracked. It then enqueues the request and records the download id with its file name in
 * DownloadCompleteBroadcastReceiver.downloadIds, the map that isAlreadyDownloading scans.
 */
package com.lanveria.boyaaad.device;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lanveria.boyaaad.AdStrings;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.broadcast.DownloadCompleteBroadcastReceiver;

import java.io.File;
import java.util.Map;

public class AdDownloader {

    @SuppressLint("NewApi")
    public static void startDownload(Context context, AdItem item) {
    	// With no network the user gets a short toast and nothing is queued.
    	if (!NetworkUtil.isNetworkAvailable(context)) {
	        Toast.makeText(context, AdStrings.noNetworkTip, Toast.LENGTH_SHORT).show();
	        return;
    	}
    	if (item != null) {
			try {
		    	String downLoadUrl = item.getDownloadUrl();
		        if (downLoadUrl == null || downLoadUrl.equals("")) {
		            return;
		        }
		        Uri uri = Uri.parse(item.getDownloadUrl());
		        DownloadManager.Request request = new DownloadManager.Request(uri);
		        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		        request.setAllowedOverRoaming(false);
		        // The MIME type comes from the URL's extension, so a URL without a known extension
		        // can leave the type null.
		        String extension = MimeTypeMap
		                .getFileExtensionFromUrl(downLoadUrl);
		        String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
		                extension);
		        request.setMimeType(mimeString);
		        request.setShowRunningNotification(true);  
		        request.setVisibleInDownloadsUi(true);
		        String fileName = item.getFileName();
		        
		        // A leftover file of the same name is deleted only when no tracked download uses
		        // that name, so a download still in progress keeps its file.
		        if (!isAlreadyDownloading(fileName)) {
		        	String filePath = Environment.getExternalStoragePublicDirectory("/Download_Ad/"+fileName + ".apk").getAbsolutePath();
			        deleteFile(filePath);
		        }
		        
		        request.setDestinationInExternalPublicDir("/Download_Ad", fileName + ".apk");
		        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		        long downloadId = dm.enqueue(request);
		        Toast.makeText(context, context.getString(AdStrings.downloadStartTip, item.getFileName()), Toast.LENGTH_LONG).show();
		        DownloadCompleteBroadcastReceiver.downloadIds.put(downloadId, fileName);
			} catch (Exception e) {
				// Any failure while building or enqueuing is only printed, and if it comes before
				// the put, the id is not recorded.
				e.printStackTrace();
			}
    	}
    }

    public static boolean isAlreadyDownloading(String fileName) {
		for (Map.Entry<Long, String> entry : DownloadCompleteBroadcastReceiver.downloadIds.entrySet()) {
		    if (entry.getValue().equals(fileName)) {
		        return true;
		    }
		}
		return false;
	}
    
    private static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}
}
