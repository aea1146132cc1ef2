/*
 * Gallery that turns each fling into one d-pad key press, so a swipe moves the selection by a
 * single item instead of a velocity-based scroll.
 */
package com.lanveria.boyaaad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 需要自动滑动的Gallery
 * 
 */
public class LanveriaAutoSlidGallery extends Gallery {

	public LanveriaAutoSlidGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LanveriaAutoSlidGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LanveriaAutoSlidGallery(Context context) {
		super(context);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		// A finger moving right (end x greater than start x) selects the previous item through
		// DPAD_LEFT. Equal or leftward moves send DPAD_RIGHT. Velocity is ignored and the fling is
		// always reported as handled.
		if (isFlingRight(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}
	

    private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
	}
	
}
