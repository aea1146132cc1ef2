/*
 * Loads ad images through three levels: a static map of soft references shared by every instance,
 * the PNG files kept by ImageFiles, and a download run on a new thread by ImageDownloadTask.
 * downloadBitmap fetches one image and scales it to the screen size held in ScreenInfo. loadBitmap
 * returns whatever is ready now and lets the background task fill the map and the bitmap field for
 * later calls.
 */
package com.lanveria.boyaaad.device;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class AsyncImageLoader {
	//软引用记录
	static HashMap<String, SoftReference<Bitmap>> cache;
	//日志记录
	static String TAG = "AsyncLoaderImage";
	Bitmap bitmap;

	public AsyncImageLoader(){
		// The map is static and built by the first constructor, so all loaders share one cache.
		if (cache == null) {
			cache = new HashMap<String, SoftReference<Bitmap>>();
		}
	}
	
	public static Bitmap downloadBitmap(String url, int popupTopHeight) {
		InputStream is = null;
		HttpURLConnection con;
		Bitmap img = null;
		try {
			URL downloadUrl = new URL(url);
			con = (HttpURLConnection) downloadUrl.openConnection();
			con.setDoInput(true);
			con.connect();
			is = con.getInputStream();

			img = BitmapFactory.decodeStream(is);
			if (img != null) {
				int originalWidth = img.getWidth();
				int originalHeight = img.getHeight();
				int maxWidth = ScreenInfo.screenWidth;
				int maxHeight = ScreenInfo.screenHeight;
				
				int newHeight = -1;
				// Room of density * 40 px is kept below the top offset. For example, with density
				// 2, a screen 1280 high and offset 0, a 1250 image plus 80 overflows but fits
				// alone, so it becomes 1170, while a 1300 image becomes 1280 - 0 - 80 = 1200.
				if (originalHeight + popupTopHeight + (int) (ScreenInfo.density * 40) <= maxHeight) {
					newHeight = originalHeight;
				} else if ((originalHeight + popupTopHeight) <= maxHeight){
					newHeight = originalHeight - (int) (ScreenInfo.density * 40);
				} else {
					newHeight = maxHeight - popupTopHeight - (int) (ScreenInfo.density * 40);
				}
				
				int newWidth = -1;
				if (originalWidth <= maxWidth) {
					newWidth = originalWidth;
				} else {
					newWidth = ScreenInfo.screenWidth;
				}
				
				// Width and height scale separately, so the aspect ratio can change.
				float scaleWidth = ((float) newWidth) / originalWidth;
				float scaleHeight = ((float) newHeight) / originalHeight;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				img = Bitmap.createBitmap(img, 0, 0, originalWidth, originalHeight, matrix, false);
			}
		} catch (OutOfMemoryError e) {
			System.gc();
			Log.i(TAG, e.toString());
		} catch (Exception e) {
			Log.i(TAG, e.toString());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// After an error, img is returned as it stands: null if decoding failed, or the unscaled
		// bitmap if only scaling failed.
		return img;
	}
	
	/** 
	 * 如果软引用不空就直接从软引用加载图片，否则就加载外存
	 * 如果sdcard存在缓存页面，就直接从sdcard中加载，否则就下载并将图片缓存在sdcard中
	 * @param path 下载链接 
	 * @param needDownload 是否需要下载
	 * @return
	 * 
	 */
	@SuppressWarnings("static-access")
	public Bitmap loadBitmap(String path, int popupTopHeight, boolean needDownload){
		if(cache.containsKey(path)){
			//从软引用取
			bitmap = cache.get(path).get();
			Log.i(TAG, "内存加载");
			// A cleared soft reference gives null, and the lookup falls through to the file.
			if(bitmap != null) {
				return bitmap;
			}
		}
		
		bitmap = ImageFiles.loadBitmap(path);
		if (bitmap != null) {
			Log.i(TAG, "本地加载");
			cache.put(path, new SoftReference<Bitmap>(bitmap));
			return bitmap;
		}

		// When a download starts, bitmap is still null from the file lookup, so the caller gets
		// null and a later call finds the image in the map.
		if (needDownload) {
			try {
				new Thread(new ImageDownloadTask(this, path, popupTopHeight)).start();
			} catch (OutOfMemoryError e) {
				Log.i(TAG, e.toString());
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	public void clearCache(){
		cache.clear();
	}
}
