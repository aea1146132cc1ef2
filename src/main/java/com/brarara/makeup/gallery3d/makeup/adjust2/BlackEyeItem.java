package com.brarara.makeup.gallery3d.makeup.adjust2;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;

/**
 * The black eye panel of the makeup module; its views and items are not built yet.
 */
public class BlackEyeItem extends AdjustModel {

	public BlackEyeItem(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	@Override
	public void initView() {
	}
}
