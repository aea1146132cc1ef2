package com.brarara.makeup.gallery3d.makeup.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brarara.makeup.gallery3d.makeup.MakeupBaseActivity;
import com.brarara.makeupsdk.FaceDetector;

/**
 * Finds the face points of a picture off the main thread and hands them (null when there is no
 * face) to the screen's onPositionsReady. execute takes the picture and an ARGB_8888 copy that the
 * finder reads. Given positions are kept, inside the picture, instead of finding new ones.
 */
public class FaceDetectTask extends AsyncTask<Bitmap, Void, int[]> {
	private MakeupBaseActivity activity;
	private int[] positions;

	public FaceDetectTask(MakeupBaseActivity activity) {
		this(activity, null);
	}

	public FaceDetectTask(MakeupBaseActivity activity, int[] positions) {
		this.activity = activity;
		this.positions = positions;
	}

	/** The points of a face where faces usually are in the picture, for a picture without one found. */
	public static int[] usualPositions(Bitmap image) {
		return FaceDetector.layout(image.getWidth() / 4, image.getHeight() / 5, image.getWidth() * 3 / 4,
				image.getHeight() * 4 / 5);
	}

	@Override
	protected int[] doInBackground(Bitmap... images) {
		Bitmap image = images[images.length - 1];
		if (positions == null) {
			return FaceDetector.detect(image);
		}
		int[] kept = positions.clone();
		for (int i = 0; i < kept.length; i++) {
			kept[i] = Math.max(0, Math.min((i % 2 == 0 ? image.getWidth() : image.getHeight()) - 1, kept[i]));
		}
		return kept;
	}

	@Override
	protected void onPostExecute(int[] found) {
		activity.onPositionsReady(found);
	}
}
