package com.brarara.makeup.gallery3d.makeup.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeupsdk.MakeupEngine;

import java.io.File;
import java.util.Arrays;

import org.json.JSONArray;

/**
 * Renders a level array on a picture at the face positions, off the main thread. execute takes the
 * picture and an optional second one to render on instead. A permanent render shows the loading
 * dialog and ends in onBitmapChanged; a preview ends in onPreviewReady.
 */
public class LevelTask extends AsyncTask<Bitmap, Void, Bitmap> {
	private MakeUpActivity activity;
	private int[] positions;
	private int[] levels;
	private BitmapListener listener;
	private boolean permanent;

	public LevelTask(MakeUpActivity activity, int[] positions, int[] levels, BitmapListener listener) {
		this(activity, positions, levels, listener, true);
	}

	public LevelTask(MakeUpActivity activity, int[] positions, int[] levels, BitmapListener listener,
			boolean permanent) {
		this.activity = activity;
		this.positions = positions;
		this.levels = levels;
		this.listener = listener;
		this.permanent = permanent;
	}

	/** A copy of image with every type that levels turns on painted on it. */
	public static Bitmap render(Bitmap image, int[] positions, int[] levels) {
		Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
		for (int type = 0; type < ColorCodec.HEADER; type++) {
			int size = ColorCodec.SIZES[type];
			int offset = ColorCodec.getOffset(type, levels);
			for (int i = 0; i < ColorCodec.count(type, levels); i++) {
				MakeupEngine.apply(result, positions, type,
						Arrays.copyOfRange(levels, offset + i * size, offset + (i + 1) * size));
			}
		}
		return result;
	}

	/** The values of the adjust config's item named by the last part of path, null when it has none. */
	protected static int[] configValues(MakeUpActivity activity, String path) {
		JSONArray array = activity.getAdjustConfig().optJSONArray(path.substring(path.lastIndexOf(File.separator) + 1));
		if (array == null) {
			return null;
		}
		int[] values = new int[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optInt(i);
		}
		return values;
	}

	@Override
	protected void onPreExecute() {
		if (permanent) {
			activity.showLoading();
		}
	}

	@Override
	protected Bitmap doInBackground(Bitmap... images) {
		Bitmap image = images.length > 1 && images[1] != null ? images[1] : images[0];
		return render(image, positions, levels);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (permanent) {
			listener.onBitmapChanged(result, levels);
		} else {
			listener.onPreviewReady(result, levels);
		}
	}
}
