/*
 * Stores and reads cached images as PNG files in an "ad" folder on external storage, each named by
 * the MD5 hex of its URL. loadBitmap reads a cached file when storage is mounted, creating the
 * folder if needed. saveBitmap overwrites the file for a URL, and decodeSampledBitmap reads a file
 * at a size reduced to fit ScreenInfo.
 */
package com.lanveria.boyaaad.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的保存及获取
 *
 */
public class ImageFiles {
	
	public static final String CACHE_DIR = Environment.getExternalStorageDirectory() + "/ad/";
	
	public static Bitmap loadBitmap(String url) {
		Bitmap bitmap = null;
		if (isStorageMounted()) {
			File dir = new File(CACHE_DIR);
			if (!dir.exists()) {
				dir.mkdir();
			}
			String cacheKey = cacheKey(url);
			String imagePath = CACHE_DIR + cacheKey + ".png";
			File f = new File(imagePath);
			if (f != null && f.exists()) {
				bitmap = decodeSampledBitmap(imagePath);
			}
		}
		return bitmap;
	}
	
	public static void saveBitmap(Bitmap bitmap, String url) {
		String cachexKey = cacheKey(url);
		// The folder is made by loadBitmap when storage is mounted, and
		// AsyncImageLoader.loadBitmap always calls it before starting a download.
		File f = new File(CACHE_DIR, cachexKey + ".png");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(f);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100 , out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {  
            e.printStackTrace();       
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
	}
	
	public static boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static Bitmap decodeSampledBitmap(String imagePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the bounds into options, and the second decodes the pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inJustDecodeBounds = false;
		
		int width = options.outWidth;
		int height = options.outHeight;
		float maxHeight = ScreenInfo.screenHeight;
		float maxWidth = ScreenInfo.screenWidth;
		int inSampleSize = 1;
		// Only the longer side sets the sample size, truncated: a 2000x1000 image on a screen 720
		// wide gives 2000/720 = 2.7, so 2. Square images and images already within the screen keep
		// 1.
		if (width > height && width > maxWidth) {
			inSampleSize = (int) (options.outWidth / maxWidth);
		} else if (width < height && height > maxHeight) {
			inSampleSize = (int) (options.outHeight / maxHeight);
		}
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(imagePath, options);
	}
	
	public static String cacheKey(String url) {
		String cacheKey = "";
		// A null or empty URL is not hashed and gives an empty key.
		if (url != null && !url.equals("")) {
			cacheKey = Md5Util.md5(url);
		}
		return cacheKey;
	}
}
