/*
 * Adjust panel with no views of its own: initView, refresh and clearItems are empty, so only
 * AdjustModel's inherited behaviour remains.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;

public class NoAdjustPanel extends AdjustModel {
	
	public NoAdjustPanel(MakeUpActivity aty, BaseModule module) {
		super(aty, module);
	}

	@Override
	public void initView() {
	}

	@Override
	public void refresh() {
	}

	@Override
	public void clearItems() {
	}
	
}
