/*
 * Adds nothing to SeekBar; its two constructors let it be made in code or inflated from a layout.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The beauty level bar.
 */
public class SeekBarView extends SeekBar {
	public SeekBarView(Context context) {
		super(context);
	}

	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
