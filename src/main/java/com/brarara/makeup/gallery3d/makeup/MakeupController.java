package com.brarara.makeup.gallery3d.makeup;

import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;

/**
 * The edits of the open photo: the levels it shows, dropping them, showing the latest result.
 */
public class MakeupController {
	private final MakeUpActivity activity;

	MakeupController(MakeUpActivity activity) {
		this.activity = activity;
	}

	/** The levels of the module shown. */
	public int[] getAdjustConfig() {
		return activity.getCurrentModule().getLevels();
	}

	/** Both modules back to no effect, and the original shown. */
	public void reset() {
		for (BaseModule module : activity.getModules()) {
			module.setLevels(AdjustEngine.getDefaultLevels());
		}
		activity.clearBitmaps();
	}

	/** Shows the latest result again. */
	public void refresh() {
		activity.getMakeupView().setImageBitmap(
				activity.getResultBitmap() != null ? activity.getResultBitmap() : activity.getOriginalBitmap());
	}
}
