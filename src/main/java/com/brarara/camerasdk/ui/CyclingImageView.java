/*
 * Steps through a cycle of string values on each click. onClick passes the clicked view to
 * advance, which moves a wrapping index through values and hands the new entry to the
 * onValueChanged hook before telling the optional listener. Subclasses supply values and the hook,
 * and both constructors call init last.
 */
package com.brarara.camerasdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brarara.camerasdk.OnPathChosenListener;

public class CyclingImageView extends ImageView implements View.OnClickListener {
	protected boolean enabled = true;
	private Context context;
	public Activity activity;
	private int pendingIndex = 0;
	private OnPathChosenListener listener;
	protected int index = 2;
	protected String[] values = null;

	public CyclingImageView(Context context) {
		super(context);
		this.context = context;
		// Only this constructor sets activity, and the cast requires an Activity context.
		this.activity = (Activity) context;
		init();
	}

	public CyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void show() {
		if (enabled) {
			setVisibility(View.VISIBLE);
		}
	}

	public void advance(View v) {
		String tag = String.valueOf(v.getTag());
		// String.valueOf turns a missing tag into the text "null", which this check catches; while
		// values is unset, clicks change nothing.
		if (tag == null || tag.equalsIgnoreCase("null") || values == null) {
			return;
		}
		// The index wraps, so with three values and index 2 one click gives 0; an empty values
		// array makes the modulo divide by zero.
		index = (index + 1) % values.length;
		onValueChanged(values[index]);
		if (listener != null) {
			// The listener receives this view's own tag, not the newly chosen value.
			listener.onFlashModeChosen(String.valueOf(getTag()));
		}
	}

	public void setListener(OnPathChosenListener listener) {
		this.listener = listener;
	}

	public void onValueChanged(String value) {

	}

	public void hide() {
		setVisibility(View.INVISIBLE);
	}

	public boolean canShow() {
		return enabled;
	}

	protected void init() {

	}

	@Override
	public void onClick(View view) {
		advance(view);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
