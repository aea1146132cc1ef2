package com.brarara.makeup.gallery3d.makeup.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's on/off switch in settings rows.
 */
public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
