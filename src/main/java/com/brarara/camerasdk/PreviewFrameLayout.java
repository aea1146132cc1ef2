package com.brarara.camerasdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the preview at the picture's aspect ratio, as large as fits on the screen.
 */
public class PreviewFrameLayout extends FrameLayout {
	private double aspectRatio;
	private boolean preferPortrait;
	private int screenWidth;
	private int screenHeight;

	public PreviewFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void setPreferPortrait(boolean preferPortrait) {
		this.preferPortrait = preferPortrait;
	}

	/** Width over height of the picture, as the camera gives it (landscape unless preferPortrait). */
	public void setAspectRatio(double ratio) {
		if (aspectRatio != ratio) {
			aspectRatio = ratio;
			post(new Runnable() {
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int width = MeasureSpec.getSize(widthSpec);
		int height = MeasureSpec.getSize(heightSpec);
		if (aspectRatio > 0 && width > 0 && height > 0) {
			// On an upright screen a landscape picture stands upright.
			double ratio = (screenHeight > screenWidth && !preferPortrait) ? 1 / aspectRatio : aspectRatio;
			if (width > height * ratio) {
				width = (int) (height * ratio);
			} else {
				height = (int) (width / ratio);
			}
			widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthSpec, heightSpec);
	}
}
