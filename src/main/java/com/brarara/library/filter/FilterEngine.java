/*
 * Builds a colour matrix for the filter number, applies its red, green and blue rows to every
 * pixel, and blends each result with the original pixel according to the level.
 */
package com.brarara.library.filter;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

/**
 * The camera's colour filters: 0 warm, 1 cool, 2 mono, 5 sepia, 7 vivid, 9 fade; other numbers
 * leave the colours as they are. Returns a new bitmap; level 0 is full strength, 10 none.
 */
public class FilterEngine {

	public static Bitmap apply(Bitmap bitmap, int filter, int level) {
		ColorMatrix matrix = new ColorMatrix();
		switch (filter) {
		case 0:
			matrix.set(new float[] {1.1f, 0, 0, 0, 20, 0, 1.02f, 0, 0, 5, 0, 0, 0.85f, 0, 0, 0, 0, 0, 1, 0});
			break;
		case 1:
			matrix.set(new float[] {0.85f, 0, 0, 0, 0, 0, 1.0f, 0, 0, 5, 0, 0, 1.1f, 0, 25, 0, 0, 0, 1, 0});
			break;
		case 2:
			matrix.setSaturation(0);
			break;
		case 5:
			matrix.set(new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0,
					0, 0, 0, 1, 0});
			break;
		case 7:
			matrix.setSaturation(1.7f);
			break;
		case 9:
			matrix.set(new float[] {0.7f, 0, 0, 0, 50, 0, 0.7f, 0, 0, 50, 0, 0, 0.7f, 0, 55, 0, 0, 0, 1, 0});
			break;
		default:
		}
		// Only rows 0 to 2 are used, and their alpha column (m[3], m[8], m[13]) is skipped, so
		// each pixel keeps its own alpha.
		float[] m = matrix.getArray();
		// The level is clamped to 0..10, so level 3 gives a strength of 0.7.
		float strength = 1 - Math.max(0, Math.min(10, level)) / 10f;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
			// Example, warm filter at level 3: red 100 filters to 1.1*100+20 = 130, and mix gives
			// 100 + 30*0.7 = 121.
			int nr = mix(r, m[0] * r + m[1] * g + m[2] * b + m[4], strength);
			int ng = mix(g, m[5] * r + m[6] * g + m[7] * b + m[9], strength);
			int nb = mix(b, m[10] * r + m[11] * g + m[12] * b + m[14], strength);
			pixels[i] = (p & 0xff000000) | (nr << 16) | (ng << 8) | nb;
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static int mix(int old, float filtered, float strength) {
		// The result is rounded and clamped to 0..255, since offsets such as +20 can push a
		// channel past 255.
		return Math.max(0, Math.min(255, Math.round(old + (filtered - old) * strength)));
	}
}
