/*
 * Draws a plugin's icon centred in the largest square that fits the view, optionally inset in a
 * pale filled circle, and uses the selected bitmap while pressed; each setter stores its value and
 * invalidates so the next onDraw uses it.
 */
package com.brarara.makeup.pluginFramework.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plugin's round icon: the icon on a circle (when the circle is shown), the selected icon while
 * pressed. An inactive icon is drawn faded.
 */
public class MyPluginCircleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Rect bounds = new Rect();
	private Bitmap icon;
	private Bitmap selectedIcon;
	private boolean showCircle;
	private boolean active = true;

	public MyPluginCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable lets touches set the pressed state that onDraw checks.
		setClickable(true);
	}

	public void setShowCircle(boolean showCircle) {
		this.showCircle = showCircle;
		invalidate();
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
		invalidate();
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setSelectedIcon(Bitmap selectedIcon) {
		this.selectedIcon = selectedIcon;
		invalidate();
	}

	public void setNormalBitmap(Bitmap bitmap) {
		setIcon(bitmap);
	}

	public void setPressedBitmap(Bitmap bitmap) {
		setSelectedIcon(bitmap);
	}

	public void setActive(boolean active) {
		this.active = active;
		invalidate();
	}

	/** State 1, no network to fetch the plugin, shows it inactive. */
	public void setState(int state) {
		setActive(state != 1);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Redraws on each pressed-state change so the selected icon comes and goes with the touch.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int size = Math.min(getWidth(), getHeight());
		// Inactive icons and circles are drawn at about 40% opacity (100 of 255).
		int alpha = active ? 255 : 100;
		if (showCircle) {
			// setColor also sets the alpha from the colour's top byte, so setAlpha must come after
			// it.
			paint.setColor(0xFFF8E1EA);
			paint.setAlpha(alpha);
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
		}
		Bitmap bitmap = isPressed() && selectedIcon != null ? selectedIcon : icon;
		if (bitmap != null) {
			// Example: a 200x120 view gives size 120 and, with the circle, inset 15, so the icon
			// fills x 55..145 and y 15..105, a 90x90 square.
			int inset = showCircle ? size / 8 : 0;
			int left = (getWidth() - size) / 2 + inset;
			int top = (getHeight() - size) / 2 + inset;
			bounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
			paint.setAlpha(alpha);
			canvas.drawBitmap(bitmap, null, bounds, paint);
		}
	}
}
