package com.lanveria.boyaaad.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanveria.boyaaad.device.ImageFiles;
import com.lanveria.boyaaad.http.HttpStack;
import com.lanveria.boyaaad.http.HttpStackFactory;

import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * Loads one image on a worker thread (memory, then disk, then the network, keeping what it
 * downloads) and hands it to DisplayTask on the main thread.
 */
class LoadImageTask implements Runnable {

	private static final HttpStack http = HttpStackFactory.createHttpStack();
	final ImageLoader2 loader;
	private final ImageLoadInfo info;

	LoadImageTask(ImageLoader2 loader, ImageLoadInfo info) {
		this.loader = loader;
		this.info = info;
	}

	/** True when the view is gone or now waits for another image. */
	boolean isStale(String step) {
		return info.target.isCleared() || loader.isKeyMismatch(info.target, info.uri);
	}

	@Override
	public void run() {
		String key = ImageFiles.cacheKey(info.uri) + ".png";
		Bitmap bitmap = null;
		ReentrantLock lock = loader.lockFor(key);
		lock.lock();
		try {
			bitmap = loader.getMemory(key);
			if (bitmap == null) {
				bitmap = loader.getDisk(key);
				if (bitmap == null) {
					bitmap = download();
					loader.putDisk(key, bitmap);
				}
				if (bitmap != null) {
					loader.putMemory(key, bitmap);
				}
			}
		} finally {
			lock.unlock();
		}
		loader.postMain(new DisplayTask(this, info, bitmap));
	}

	private Bitmap download() {
		try {
			HttpResponse response = http.performRequest(new BitmapRequest(info.uri));
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || entity == null) {
				return null;
			}
			InputStream in = entity.getContent();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
