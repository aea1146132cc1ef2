package com.brarara.makeup.gallery3d.makeup.module;

import android.view.View;

import com.brarara.makeup.gallery3d.makeup.adjust.PositionListener;

/**
 * Position callback for the makeup module: the module comes back when the panel is left; on
 * confirm the open item renders again at the new points.
 */
class MakeupPositionCallback implements PositionListener {
	final MakeupModule module;

	MakeupPositionCallback(MakeupModule module) {
		this.module = module;
	}

	@Override
	public void onOpen() {
		module.adjusting = false;
		module.moduleLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClose() {
		onOpen();
		if (module.selectedItem != null) {
			module.selectedItem.applyLevels(module.getLevels(), module.activity.getMakeupBitmap());
		}
	}
}
