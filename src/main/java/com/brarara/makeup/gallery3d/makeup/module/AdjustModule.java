package com.brarara.makeup.gallery3d.makeup.module;

import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;

/**
 * A module that is one adjust panel; position changes render through that panel.
 */
public abstract class AdjustModule extends BaseModule {

	public AdjustModule(MakeUpActivity activity) {
		super(activity);
	}

	public abstract AdjustModel getAdjustModel();
}
