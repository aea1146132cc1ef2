package com.brarara.camerasdk;

import android.graphics.Point;

import java.util.Comparator;

/**
 * Orders picture sizes from the smallest area to the largest.
 */
class PictureSizeComparator implements Comparator<Point> {
	@Override
	public int compare(Point a, Point b) {
		return Integer.compare(a.x * a.y, b.x * b.y);
	}
}
