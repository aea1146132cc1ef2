/*
 * Draws the bar's text centered above the thumb's current position, in white at 12 scaled pixels.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that shows its value text (for example "40%") above the thumb.
 */
public class ManaSeekBar extends SeekBar {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text = "";

	public ManaSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 is multiplied by scaledDensity so the text follows the user's font size.
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgressText(String text) {
		this.text = text;
		invalidate();
	}

	/**
	 * Same as setProgressText.
	 */
	public void setLabel(String text) {
		setProgressText(text);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The thumb x is the left padding plus the track width times progress over max. For
		// example, width 300, padding 10 on each side, and 40 of 100 give 10 + 280 × 0.4 = 122.
		// Math.max keeps a max of 0 from dividing by zero.
		float x = getPaddingLeft()
				+ (getWidth() - getPaddingLeft() - getPaddingRight()) * (float) getProgress() / Math.max(1, getMax());
		// The baseline is at the text size, so the text sits at the top of the view.
		canvas.drawText(text, x, paint.getTextSize(), paint);
	}
}
