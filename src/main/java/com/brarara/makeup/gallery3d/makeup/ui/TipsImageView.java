/*
 * Overlays the one-based number of a dragged face point on the tip image, centered in the view. An
 * index of -1 draws no number.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The side tip of position mode: shows the number of the face point being dragged.
 */
public class TipsImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int tipIndex = -1;

	public TipsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// The size is 20 scaled pixels, so the number follows the user's font size.
		paint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * The new number is drawn at the next redraw, while clearTip redraws at once.
	 */
	public void setTipIndex(int index) {
		tipIndex = index;
	}

	public void clearTip() {
		tipIndex = -1;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tipIndex >= 0) {
			// Index 0 is shown as "1". Since drawText places the baseline, adding a third of the
			// text size lowers the number toward the vertical center.
			canvas.drawText(String.valueOf(tipIndex + 1), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3,
					paint);
		}
	}
}
