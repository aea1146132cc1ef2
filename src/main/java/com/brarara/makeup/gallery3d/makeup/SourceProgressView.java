package com.brarara.makeup.gallery3d.makeup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download's progress bar on a detail grid item: the done part of width by height is filled.
 */
public class SourceProgressView extends View {
	private final Paint paint = new Paint();
	private int progress;
	private int width;
	private int height;

	public SourceProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF2E9BE6);
	}

	/** Shows the bar with progress (0 to 100) of width by height filled. */
	public void setProgress(int progress, int width, int height) {
		this.progress = progress;
		this.width = width;
		this.height = height;
		setVisibility(VISIBLE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, width * progress / 100, height, paint);
	}
}
