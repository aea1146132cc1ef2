/*
 * Hosts the eyelash style list and strength slider. show2 loads the Lash items once and restores
 * the saved selection through ViewSelectCallback. Taps go to ItemClickListener and slider events
 * to ProgressChangeListener, which reach selectedView, seekBar and seekBarLayout through package
 * access. initView must run before show2, reset or hideContent use the views.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class LashPanel extends AdjustModel {
	private SeekBar.OnSeekBarChangeListener seekListener;
	private String category;
	private View.OnClickListener clickListener;
	private View panelView;
	View seekBarLayout;
	ManaSeekBar seekBar;
	private TextView degreeText;
	View selectedView;
	private HorizontalScrollView scrollView;
	private LinearLayout itemContainer;

	public LashPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		this.category = "Lash";
		this.clickListener = new ItemClickListener(this);
		this.seekListener = new ProgressChangeListener(this);
	}

	/**
	 * Static bridge so ItemClickListener can run AdjustModel.onClick, which this subclass can
	 * reach only through super.
	 */
	static void performSuperClick(LashPanel panel, View view) {
		panel.superOnClick(view);
	}

	/**
	 * Runs on every clearItems call and sets the feature keyed eyeLish to true.
	 */
	private void showLashFeature() {
		activity.setFeatureState("eyeLish", true);
	}

	@Override
	public void reset() {
		super.reset();
		panelView.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		this.panelView = this.activity.findViewById(R.id.makeup_lash_layout);
		// The seek bar layout is found by name at run time through getIdentifier, while the other
		// views use generated R ids.
		int resId = this.activity.getResources().getIdentifier(
				"makeup_lash_seekbar_layout", "id",
				this.activity.getPackageName());
		this.seekBarLayout = this.panelView.findViewById(resId);
		this.seekBar = (ManaSeekBar) this.panelView
				.findViewById(R.id.makeup_lash_seekbar);
		this.degreeText = ((TextView) this.panelView
				.findViewById(R.id.makeup_lash_degree));
		this.scrollView = ((HorizontalScrollView) this.panelView
				.findViewById(R.id.makeup_lash_scrollview));
		this.itemContainer = ((LinearLayout) this.panelView
				.findViewById(R.id.makeup_lash_type_layout));
		this.seekBar.setOnSeekBarChangeListener(this.seekListener);
	}

	@Override
	public void show2() {
		super.show2();
		this.panelView.setVisibility(View.VISIBLE);
		if (itemViews == null) {
			loadItems(this.itemContainer, this.category, this.clickListener,
					this.itemSelectedId);
		}
		findSelectedItem("Lash", new ViewSelectCallback(this));
	}

	@Override
	public void clearItems() {
		super.clearItems();
		showLashFeature();
	}

	/**
	 * Resets every item's itemSelectedId tag to -1, clearing the value stored per style.
	 */
	@Override
	public void hideContent() {
		if (this.itemViews == null)
			return;
		int i = 0;
		while (i < this.itemViews.size()) {
			View item = this.itemViews.get(i);
			item.setTag(this.itemSelectedId, Integer.valueOf(-1));
			++i;
		}
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return this.scrollView;
	}

	/**
	 * Clears the touch view's adjust listener, the same listener ChestPanel sets to itself in
	 * show2.
	 */
	@Override
	public void onShow() {
		this.activity.getTouchView().clearAdjustListener();
	}

	private void superOnClick(View view) {
		super.onClick(view);
	}
}
