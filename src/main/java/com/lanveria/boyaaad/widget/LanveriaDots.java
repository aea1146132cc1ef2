/*
 * Page indicator that draws a row of dot bitmaps centred horizontally, with the selected dot drawn
 * higher than the rest. setDots sets the count, bitmaps and dot size, and onSizeChanged supplies
 * the view size. Both recompute the starting x, while setSelectedIndex only redraws.
 */
package com.lanveria.boyaaad.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class LanveriaDots extends View {
	
	private int itemCount;
	private int selectedIndex;
	/**
	 * Gap in pixels between neighbouring dots.
	 */
	private int dotSpacing = 8;
	private int startX = 0;
	private int viewWidth;
	private int viewHeight;
	private int dotSize = 0;
	/**
	 * Unselected dots are drawn this many pixels lower than the selected one.
	 */
	private int unselectedOffset = 3;
	
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Bitmap normalBitmap;
	private Bitmap selectedBitmap;
	
	public LanveriaDots(Context context) {
		super(context);
	}

	public LanveriaDots(Context context, AttributeSet attrs) {
		super(context, attrs);	
	}

	/**
	 * Sets the number of dots and their bitmaps; a dot is as wide as the unselected bitmap.
	 */
	public void setDots(int count, Bitmap normal, Bitmap selected) {
		itemCount = count;
		normalBitmap = normal;
		selectedBitmap = selected;
		// The normal bitmap must be non-null. Every dot is drawn as a dotSize square, scaling both
		// bitmaps to that size.
		dotSize = normal.getWidth();
		computeLayout();
		invalidate();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		invalidate();
	}
	
	private void computeLayout() {
		
		dstRect.top = viewHeight / 2;
		dstRect.bottom = dstRect.top + dotSize;
		dstRect.left = 0;
		dstRect.right = dotSize;
		
		// Centres the row. For example, width 200 with 4 dots of 10 px and a gap of 8 gives 64 px
		// in total and startX 68.
		startX = (viewWidth - (itemCount * dotSize + (itemCount - 1) * dotSpacing)) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap;
		bitmap = normalBitmap;
		
		// An index outside 0 to itemCount-1 draws every dot as unselected.
		for (int i = 0; i < itemCount; i++) {
			if (i == selectedIndex) {
				bitmap = selectedBitmap;
				dstRect.top = viewHeight / 2;
				dstRect.bottom = viewHeight / 2 + dotSize;
			} else {
				bitmap = normalBitmap;
				dstRect.top = viewHeight / 2 + unselectedOffset;
				dstRect.bottom = viewHeight / 2 + dotSize + unselectedOffset;
			} 
			// In the example above, the dots start at x 68, 86, 104 and 122.
			dstRect.left = startX + (dotSize + dotSpacing) * i;
			dstRect.right = dstRect.left + dotSize;
			srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			canvas.drawBitmap(bitmap, srcRect, dstRect, null);
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		viewWidth = w;
		viewHeight = h;
		
		// Recomputed because startX depends on the width, so a setDots call made before sizing
		// gets centred here.
		computeLayout();
		invalidate();
		super.onSizeChanged(w, h, oldW, oldH);
	}
	
}
