// Stand-in for the native face finder of the makeup engine: finds the box of the largest
// skin-coloured area of a picture, the dark eyes and the red mouth in it, and gives the face points
// the engine works with.
package com.brarara.makeupsdk;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FaceDetector {
	/**
	 * Face points, each an x, y pair in picture pixels: face left, top, right and chin (0-3), left
	 * eye outer corner, centre, inner corner (4-6), right eye inner corner, centre, outer corner
	 * (7-9), nose bridge and tip (10, 11), mouth left, centre and right (12-14).
	 */
	public static final int POINTS = 15;

	/** The points of a face in the box, with the eyes and mouth where faces usually have them. */
	public static int[] layout(int left, int top, int right, int bottom) {
		int w = right - left;
		int h = bottom - top;
		int cx = (left + right) / 2;
		return layout(left, top, right, bottom, cx - w / 5, cx + w / 5, top + h * 2 / 5, w / 7, cx,
				top + h * 3 / 4, w / 6);
	}

	private static int[] layout(int left, int top, int right, int bottom, int leftEyeX, int rightEyeX, int eyeY,
			int eyeHalf, int mouthX, int mouthY, int mouthHalf) {
		int cx = (left + right) / 2;
		int cy = (top + bottom) / 2;
		int noseY = eyeY + (mouthY - eyeY) * 3 / 5;
		return new int[] { left, cy, cx, top, right, cy, cx, bottom, leftEyeX - eyeHalf, eyeY, leftEyeX, eyeY,
				leftEyeX + eyeHalf, eyeY, rightEyeX - eyeHalf, eyeY, rightEyeX, eyeY, rightEyeX + eyeHalf, eyeY,
				(leftEyeX + rightEyeX) / 2, eyeY, mouthX, noseY, mouthX - mouthHalf, mouthY, mouthX, mouthY,
				mouthX + mouthHalf, mouthY };
	}

	private static boolean isSkin(int c) {
		int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
		return r > 200 && g > 150 && b > 110 && r > g && g > b && r - b > 40;
	}

	/** The face points found in the picture, or null when it holds no face. */
	public static int[] detect(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] px = new int[w * h];
		bitmap.getPixels(px, 0, w, 0, 0, w, h);
		int step = Math.max(1, Math.max(w, h) / 240);
		int[] rows = new int[h];
		int[] cols = new int[w];
		int skin = 0;
		int samples = 0;
		for (int y = 0; y < h; y += step) {
			for (int x = 0; x < w; x += step) {
				samples++;
				if (isSkin(px[y * w + x])) {
					rows[y]++;
					cols[x]++;
					skin++;
				}
			}
		}
		if (skin < samples / 40) {
			return null;
		}
		int[] ys = span(rows);
		int[] xs = span(cols);
		int left = xs[0], right = xs[1], top = ys[0], bottom = ys[1];
		int cx = (left + right) / 2;
		// eyes: dark pixels in the upper middle of the box, one group each side of the centre
		long[] eyes = new long[6];
		int eyeMinX = right, eyeMaxX = left;
		// mouth: red pixels in the lower part
		long mx = 0, my = 0, mn = 0;
		int mouthMinX = right, mouthMaxX = left;
		for (int y = top; y <= bottom; y += step) {
			for (int x = left; x <= right; x += step) {
				int c = px[y * w + x];
				int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
				if (y < top + (bottom - top) * 3 / 5 && y > top + (bottom - top) / 5 && r + g + b < 270) {
					int side = x < cx ? 0 : 3;
					eyes[side] += x;
					eyes[side + 1] += y;
					eyes[side + 2]++;
					eyeMinX = Math.min(eyeMinX, x);
					eyeMaxX = Math.max(eyeMaxX, x);
				} else if (y > top + (bottom - top) * 3 / 5 && r > 140 && r - g > 60 && r - b > 50) {
					mx += x;
					my += y;
					mn++;
					mouthMinX = Math.min(mouthMinX, x);
					mouthMaxX = Math.max(mouthMaxX, x);
				}
			}
		}
		if (eyes[2] == 0 || eyes[5] == 0 || mn == 0) {
			return layout(left, top, right, bottom);
		}
		int leftEyeX = (int) (eyes[0] / eyes[2]);
		int rightEyeX = (int) (eyes[3] / eyes[5]);
		int eyeY = (int) ((eyes[1] + eyes[4]) / (eyes[2] + eyes[5]));
		int eyeHalf = Math.max(step, (eyeMaxX - eyeMinX - (rightEyeX - leftEyeX)) / 2);
		return layout(left, top, right, bottom, leftEyeX, rightEyeX, eyeY, eyeHalf, (int) (mx / mn), (int) (my / mn),
				Math.max(step, (mouthMaxX - mouthMinX) / 2));
	}

	/** First and last index whose count reaches a tenth of the largest. */
	private static int[] span(int[] counts) {
		int max = 0;
		for (int c : counts) {
			max = Math.max(max, c);
		}
		int first = -1, last = -1;
		for (int i = 0; i < counts.length; i++) {
			if (counts[i] * 10 >= max && counts[i] > 0) {
				if (first < 0) {
					first = i;
				}
				last = i;
			}
		}
		return new int[] { first, last };
	}
}
