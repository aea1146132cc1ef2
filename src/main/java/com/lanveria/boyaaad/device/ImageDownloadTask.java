/*
 * Downloads and scales one image, writes it to the file cache as a PNG and recycles the downloaded
 * bitmap. It then decodes the file again with sampling and puts that copy into the shared map and
 * the loader's bitmap field. A failed download changes nothing, so the next loadBitmap call tries
 * again.
 */
package com.lanveria.boyaaad.device;

import android.graphics.Bitmap;
import android.util.Log;

import java.lang.ref.SoftReference;

/**
 * 图片下载任务
 */
class ImageDownloadTask implements Runnable {
    final AsyncImageLoader loader; 
    private final String url;
    private final int popupTopHeight;

    ImageDownloadTask(AsyncImageLoader loader, String url, int popupTopHeight) {
        this.loader = loader;
        this.url = url;
        this.popupTopHeight = popupTopHeight;
    }

    @Override
    public void run() {
		// 开始下载
    	Bitmap downloadBitmap = AsyncImageLoader.downloadBitmap(url, popupTopHeight);
    	if (downloadBitmap != null) {
    		Log.i(AsyncImageLoader.TAG, "网络加载");
    		ImageFiles.saveBitmap(downloadBitmap, url);
    		if (downloadBitmap != null && !downloadBitmap.isRecycled()) {
                downloadBitmap.recycle();
            }
    		loader.bitmap = ImageFiles.decodeSampledBitmap(ImageFiles.CACHE_DIR + ImageFiles.cacheKey(url) + ".png");
    		AsyncImageLoader.cache.put(url, new SoftReference<Bitmap>(loader.bitmap));
    	}
    }
}
