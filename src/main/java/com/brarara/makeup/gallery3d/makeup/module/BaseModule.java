/*
 * Base for the editing modules. The constructor reads settings from the activity's config array
 * and finds the shared title view. onShow builds the views lazily the first time, running initView
 * and then bindViews, and calls clearItems on every show. Subclasses own their views, while the
 * base holds the selected AdjustModel and the levels array used by reset and the getters.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.view.View;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;

public abstract class BaseModule implements View.OnClickListener {
	protected MakeUpActivity activity;
	protected AdjustModel selectedItem;
	protected int[] levels;
	public int defaultStrength = -1;

	/**
	 * BaseModule's field initializers, the -1 defaults, run before this body, so the values set by
	 * initParams are the ones kept.
	 */
	public BaseModule(MakeUpActivity activity) {
		this.activity = activity;
		this.initParams(activity.getModuleConfig());
		this.titleView = (TextView) activity.findViewById(R.id.makeup_top_title);
	}

	// reads the module settings from the activity's configuration array
	private void initParams(int[] params) {
		// The params array must have at least 89 entries because indices 81 to 88 are read. A
		// shorter array throws ArrayIndexOutOfBoundsException.
		this.defaultProgress = 50;
		this.tagKey = params[81];
		this.thinLevel = params[82];
		this.chinLevel = params[83];
		this.enlargeLevel = params[84];
		this.brightEyeLevel = params[85];
		this.teethLevel = params[86];
		this.chestLevel = params[87];
		this.switchLevel = params[88];
		// This replaces the -1 initializer, so every module starts with a default strength of 30.
		this.defaultStrength = 30;
	}

	protected boolean initialized;
	public int defaultProgress = -1;
	public int tagKey = -1;

	public int thinLevel = -1;
	public int chinLevel = -1;
	public int enlargeLevel = -1;
	public int brightEyeLevel = -1;
	public int teethLevel = -1;
	public int chestLevel = -1;
	public int switchLevel = -1;

	protected void initialize() {
		// initView must run before bindViews, because subclasses look up in bindViews the views
		// that initView found.
		initView();
		bindViews();
		// The flag is set only after both steps finish, so a throw in either leaves initialize to
		// run again on the next show.
		initialized = true;
	}

	public TextView titleView;

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	protected void setViewsSelected(boolean selected, View... views) {
		for (View v : views) {
			v.setSelected(selected);
		}
	}

	public void setLevels(int[] levels) {
		this.levels = levels;
	}

	protected void setClickListeners(View... views) {
		for (View v : views) {
			v.setOnClickListener(this);
		}
	}

	public abstract void initView();

	public abstract int show2();

	public abstract void bindViews();

	protected abstract void clearItems();

	public abstract void hideContent();

	public abstract void hideControls();

	public abstract void onHide();

	public void onShow() {
		if (!initialized) {
			initialize();
		}
		clearItems();
	}

	/**
	 * The selected model is cleared and reset, but selectedItem keeps pointing to it. The
	 * subclass's hideContent then deselects and hides the views.
	 */
	public void reset() {
		if (selectedItem != null) {
			selectedItem.clearSelection();
			selectedItem.clearItems();
			selectedItem.reset();
		}
		hideContent();
	}

	public int[] getLevels() {
		return levels;
	}

	public abstract void deselectAll();

	public AdjustModel getSelectedItem() {
		return selectedItem;
	}
}
