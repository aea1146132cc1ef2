/*
 * Position listener for the beauty module. Opening makes the module view visible. Closing also
 * makes it visible and re-applies the module's current levels to the makeup bitmap, or to the
 * original bitmap when there is no makeup bitmap.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.view.View;

import com.brarara.makeup.gallery3d.makeup.adjust.PositionListener;

class BeautyModuleCallback implements PositionListener {
	final BeautyModule module;

	BeautyModuleCallback(BeautyModule beautyModule) {
		this.module = beautyModule;
	}

	@Override
	public void onOpen() {
		this.module.moduleView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClose() {
		this.module.moduleView.setVisibility(View.VISIBLE);
		// This needs an item to be selected; with selectedItem null this call throws
		// NullPointerException.
		this.module.selectedItem
				.applyLevels(
						this.module.getLevels(),
						this.module.activity.getMakeupBitmap() == null ? this.module.activity
								.getOriginalBitmap() : this.module.activity.getMakeupBitmap());
	}
}
