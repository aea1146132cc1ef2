package com.brarara.makeup.gallery3d.makeup.adjust2;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.SpotMakeupFragment;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;

/**
 * The black eye item of the makeup module: the face fragment's black eye panel, whose bar
 * lightens the shadows under the eyes ("Black" plus the bar value, type 2).
 */
public class BlackEyeItem extends AdjustModel {
	SpotMakeupFragment fragment;

	public BlackEyeItem(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	@Override
	public void initView() {
		fragment = new SpotMakeupFragment(activity);
	}

	@Override
	public void show2() {
		super.show2();
		fragment.params = baseModule.getLevels();
		fragment.showBlackEyePanel();
	}

	@Override
	public void hide() {
		fragment.hideBlackEyePanel();
	}
}
