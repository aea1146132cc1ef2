/*
 * Makes the star tab a module with a single adjust panel, the star list. bindViews creates that
 * panel and stores it as selectedItem. getAdjustModel and onShow then use it. In this class
 * selectedItem is assigned only in bindViews, so bindViews must run before either of them. Most
 * other module hooks are left empty.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.view.View;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;
import com.brarara.makeup.gallery3d.makeup.adjust2.StarMakeUpPanel;

/**
 * The star tab (makeup_module 4): its one panel is the star list.
 */
public class StarModule extends AdjustModule {

	public StarModule(MakeUpActivity activity) {
		super(activity);
		// The module starts from the engine's default levels.
		setLevels(AdjustEngine.getDefaultLevels());
	}

	@Override
	public AdjustModel getAdjustModel() {
		return selectedItem;
	}

	@Override
	public void onShow() {
		super.onShow();
		// This runs after the base show, on the panel that bindViews created.
		selectedItem.show2();
	}

	@Override
	public void initView() {
	}

	@Override
	public int show2() {
		// 4 is the number by which this tab is known, the same value as makeup_module 4.
		return 4;
	}

	@Override
	public void bindViews() {
		selectedItem = new StarMakeUpPanel(activity, this);
	}

	@Override
	protected void clearItems() {
		// The only work done here is setting the tab title.
		setTitle(activity.getString(R.string.makeup_star));
	}

	@Override
	public void hideContent() {
	}

	@Override
	public void hideControls() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void deselectAll() {
	}

	@Override
	public void onClick(View v) {
	}
}
