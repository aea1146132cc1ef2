package com.brarara.camerasdk.ui;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One moving bitmap with position, speed, rotation, scale and alpha, all changed by SnowView each
 * frame.
 */
class SnowFlake {

	
	public  float drift;
	public  float growth;

	/** The size of the flake. */
	public int width;
	public int height;
	private float areaWidth = 0;
	private float areaHeight = 0;

	/** x position */
	public  float posX;
	/** y position */
	public float posY;

	/**
	 * The speed of the falling flake, in pixels per second.
	 */
	public float fallSpeed;

	/** The alpha value of this flake. */
	public int alpha;

	/** The color matrix for this flake. */
	public ColorMatrix colorMatrix;

	/** The rotation of the flake. */
	public float rotation;
	/** The rotation speed of the flake. */
	public float rotationSpeed;
	/** The scale of the flake. */
	public float scale;
	public float fadeInLimit;
	public float fadeOutStart;
	/** The snow bitmap to show for this flake. */
	public Bitmap bitmap;
	/** 雪花位图缓存 **/
	static HashMap<Integer, Bitmap> bitmapCache = new HashMap<Integer, Bitmap>();

	public SnowFlake() {

	}

	public SnowFlake(float x, float y, float maxSpeed) {
		posX = x;
		posY = y;
		System.out.println("Speed:" + maxSpeed);
		fallSpeed = maxSpeed;
		// A zero speed becomes 5 px/s, so the flake still moves.
		if (fallSpeed == 0) {
			fallSpeed = 5f;
		}
		alpha = 255;
		float scale = 50.0f + (float) Math.random() * 150.0f;
		rotation = (float) Math.random() * 180.0f - 90.0f;
		rotationSpeed = (float) Math.random() * 90.0f - 45f;
		this.scale = 1.0f;
	}

	/**
	 * Creates a flake with a random size, position and motion inside an area
	 * of the given size.
	 */
	public static SnowFlake create(float areaW, float areaH, Bitmap bm) {
		SnowFlake flake = new SnowFlake();
		flake.areaWidth = areaW;
		flake.areaHeight = areaH;
		flake.alpha = 255;

		float startPoint = areaH / 4;
		flake.fadeInLimit = startPoint + (float) Math.random()
				* (areaH / 3) / 2.0f;
		// fadeOutStart lies in (areaH/2, 2*areaH/3]. For areaH 900 that is 450..600.
		startPoint = (areaH / 3) * 2;
		flake.fadeOutStart = startPoint - (float) Math.random() * (areaH / 3)
				/ 2.0f;
		// Width is 5..54 px.
		flake.width = (int) (5 + (float) Math.random() * 50);
		// A 30x60 bitmap gives a ratio of 2, so width 20 gives height 40; a 60x30 one gives 10.
		flake.height = (int) (((bm.getHeight() / (float) bm.getWidth())) * flake.width);
		// Keeps the whole flake inside the area horizontally.
		flake.posX = (float) Math.random() * (areaW - flake.width);
		// Starts between one and two heights above the top, so it begins with alpha 0.
		flake.posY = (0 - (flake.height + ((float) Math.random() * flake.height)));
		// 50..200 px/s.
		flake.fallSpeed = (50.0f + (float) Math.random() * 150.0f);

		// Drift is 0..50 px/s, growth 0..0.1 scale per second, rotation -90..90 degrees, and
		// rotationSpeed -45..45 degrees per second.
		flake.drift = ((float) Math.random()) * 50;
		flake.growth = ((float) Math.random()) * 0.1f;
		flake.rotation = ((float) Math.random()) * 180.0f - 90.0f;
		flake.rotationSpeed = ((float) Math.random()) * 90.0f - 45f;

		// Reuse a cached bitmap of this width if there is one, otherwise scale
		// the source bitmap to the flake's size.
		flake.bitmap = bitmapCache.get(flake.width);
		if (flake.bitmap == null) {
			flake.bitmap = Bitmap.createScaledBitmap(bm, flake.width,
					flake.height, true);
		}
		// Color transformation for the bitmap.
		flake.colorMatrix = new ColorMatrix();
		// A 4x5 ColorMatrix that scales red by 1.5 and leaves green, blue and alpha unchanged.
		float[] colorTransform = { 1.5f, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0,
				0, 0, 0, 0, 1, 0 };
		flake.colorMatrix.set(colorTransform);
		flake.scale = 1f;
		return flake;
	}

	/**
	 * 重置雪花位置
	 */
	public void resetPosX() {
		// Uses the area given to create. It stays within 0..areaWidth-width.
		this.posX = (float) Math.random() * (areaWidth - width);
	}

	/**
	 * 释放资源
	 */

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		// bitmapCache is static, so this recycles cached bitmaps used by every flake, not just
		// this one.
		if (bitmapCache != null && !bitmapCache.isEmpty()) {

			Iterator<Bitmap> iterator = bitmapCache.values().iterator();
			if (iterator != null) {
				while (iterator.hasNext()) {
					Bitmap bm = iterator.next();
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
				}
			}
			bitmapCache.clear();
		}
	}
}
