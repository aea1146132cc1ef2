package com.lanveria.boyaaad.image;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lanveria.boyaaad.cache.DiskCache;
import com.lanveria.boyaaad.cache.MemoryCache;
import com.lanveria.boyaaad.device.ImageFiles;

import java.io.File;

/**
 * The ad views' image loader: shows the placeholder, then the image of the URL from memory, the
 * disk cache (the folder the preloads of AsyncImageLoader fill) or the network, through one
 * ImageLoader2.
 */
public class ImageLoader {

	private ImageLoader2 engine;

	ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return DefaultHolder.instance;
	}

	public synchronized void init() {
		if (engine == null) {
			engine = new ImageLoader2(new MemoryCache(), new DiskCache(new File(ImageFiles.CACHE_DIR)));
		}
	}

	public static BitmapFactory.Options createDecodeOptions() {
		return new BitmapFactory.Options();
	}

	public void displayImage(String uri, ImageView view, int placeholder) {
		view.setImageResource(placeholder);
		ImageViewTarget target = new ImageViewTarget(view);
		engine.bindKey(target, uri);
		ImageLoadInfo info = new ImageLoadInfo(uri, target, new ImageViewCallback(placeholder, view, placeholder));
		engine.execute(new LoadImageTask(engine, info));
	}

	public void display(String uri, ImageView view, int placeholder) {
		displayImage(uri, view, placeholder);
	}
}
