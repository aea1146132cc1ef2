package com.lanvetro.market.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.util.ThreadPool;
import com.lanvetro.market.model.ImageCallback;
import com.lanvetro.market.util.PathConfig;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Icons by URL: kept in memory and in the icon folder; one not held yet is fetched (only when online)
 * on another thread and handed to the callback on the main thread.
 */
public class ImageCache {
	private final HashMap<String, Drawable> images = new HashMap<String, Drawable>();
	private final HashSet<String> loading = new HashSet<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The icon if it is held, else null and the callback gets it later. */
	public Drawable load(final String url, Object key, final boolean online, final ImageCallback callback) {
		if (url == null) {
			return null;
		}
		Drawable image = images.get(url);
		if (image != null || !loading.add(url)) {
			return image;
		}
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable fetched = fetch(url, online);
				handler.post(new Runnable() {
					@Override
					public void run() {
						loading.remove(url);
						if (fetched != null) {
							images.put(url, fetched);
						}
						callback.onImageLoaded(fetched, url);
					}
				});
			}
		});
		return null;
	}

	public Drawable loadImage(String url, ListView listView, boolean online, ImageCallback callback) {
		return load(url, listView, online, callback);
	}

	private static Drawable fetch(String url, boolean online) {
		File file = new File(PathConfig.basePath + "icon", Integer.toHexString(url.hashCode()));
		if (!file.exists() && (!online || !NetworkUtils.downloadFile(url, file.getPath()))) {
			return null;
		}
		return Drawable.createFromPath(file.getPath());
	}
}
