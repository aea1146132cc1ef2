/*
 * Limits the inherited value list to the flash modes the camera parameters support, in the order
 * on, off, auto, and keeps the chosen mode as the view's tag.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Cycles through the flash modes the camera has (on, off, auto, starting at auto); the tag holds
 * the current one.
 */
public class FlashSwitcher extends CyclingImageView {
	private static final String[] MODES = {Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF,
			Camera.Parameters.FLASH_MODE_AUTO};

	public FlashSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Null parameters or no supported mode leave values null and clear the tag. Otherwise a tag
	 * that is still supported keeps its mode, else the last mode is taken. Example: supported off,
	 * auto, torch gives off, auto, and a tag of on gives index 1, which is auto.
	 */
	public void updateModes(Camera.Parameters parameters, int facing) {
		List<String> supported = parameters == null ? null : parameters.getSupportedFlashModes();
		List<String> modes = new ArrayList<String>();
		for (String mode : MODES) {
			if (supported != null && supported.contains(mode)) {
				modes.add(mode);
			}
		}
		values = modes.isEmpty() ? null : modes.toArray(new String[modes.size()]);
		if (values != null) {
			String current = (String) getTag();
			index = modes.contains(current) ? modes.indexOf(current) : values.length - 1;
			onValueChanged(values[index]);
		} else {
			setTag(null);
		}
	}

	public boolean isAvailable() {
		return values != null && values.length > 1;
	}

	public void switchMode(View view) {
		advance(view);
	}

	@Override
	public void onValueChanged(String value) {
		setTag(value);
	}
}
