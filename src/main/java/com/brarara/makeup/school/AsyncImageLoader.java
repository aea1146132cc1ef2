package com.brarara.makeup.school;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.brarara.makeup.util.ThreadPool;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads pictures from their address off the main thread. A picture kept in memory is returned at
 * once; any other is handed to the callback on the main thread when loaded (null when it could not
 * be).
 */
public class AsyncImageLoader {
	private static final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/** keep: whether the loaded picture is kept in memory. */
	public Drawable loadDrawable(final String url, final Context context, final boolean keep,
			final ImageCallback callback) {
		synchronized (cache) {
			SoftReference<Drawable> kept = cache.get(url);
			if (kept != null && kept.get() != null) {
				return kept.get();
			}
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Drawable drawable = null;
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						drawable = new BitmapDrawable(context.getResources(), bitmap);
					}
				} catch (Exception e) {
				}
				if (drawable != null && keep) {
					synchronized (cache) {
						cache.put(url, new SoftReference<Drawable>(drawable));
					}
				}
				final Drawable loaded = drawable;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(loaded, url);
					}
				});
			}
		});
		return null;
	}
}
