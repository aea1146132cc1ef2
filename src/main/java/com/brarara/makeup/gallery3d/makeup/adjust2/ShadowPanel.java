/*
 * Panel for choosing eye shadow and its strength. show2 builds the Shadow items once and restores
 * the saved selection through ShadowCallback. Taps go to ShadowClickListener and seek bar releases
 * to ShadowSeekBarListener, which use the fields here with type 7 parameters. Clearing the items
 * here also resets each item's stored value and switches the eye shadow effect on.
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

public class ShadowPanel extends AdjustModel {

	private HorizontalScrollView scrollView;

	private LinearLayout typeLayout;

	private View shadowLayout;

	View shadowSeekBarLayout;

	ManaSeekBar shadowSeekBar;


	private TextView degreeText;

	View selectedView;

	/**
	 * Names ending in Shadow0 hide the seek bar.
	 */
	String typeKey = "Shadow";
	
	private View.OnClickListener clickListener = new ShadowClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new ShadowSeekBarListener(this);

	public ShadowPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	// lets the click listener reach the base class click handling
	void callSuperOnClick(View view) {
		super.onClick(view);
	}
	
	/**
	 * Turns on the activity's eyeShadow effect; clearItems calls this each time.
	 */
	private void enableEyeShadow() {
		activity.setEffectEnabled("eyeShadow", true);
	}


	@Override
	public void hide() {
		// The seek bar layout is hidden too, so a visible bar isn't left behind when the panel
		// closes.
		super.hide();
		shadowLayout.setVisibility(View.GONE);
		shadowSeekBarLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onShow() {
		activity.getController().refresh();
	}

	@Override
	public void initView() {
		shadowLayout = activity.findViewById(R.id.makeup_shadow_layout);
		shadowSeekBarLayout = shadowLayout.findViewById(activity.getResources().getIdentifier("makeup_shadow_seekbar_layout", "id", activity.getPackageName()));
		shadowSeekBar = (ManaSeekBar) shadowLayout.findViewById(R.id.makeup_shadow_seekbar);
		degreeText = (TextView) shadowLayout.findViewById(R.id.makeup_shadow_degree);
		scrollView = (HorizontalScrollView) shadowLayout.findViewById(R.id.makeup_shaodw_scrollview);
		typeLayout = (LinearLayout) shadowLayout.findViewById(R.id.makeup_shadow_type_layout);
		shadowSeekBar.setOnSeekBarChangeListener(seekBarListener);
	}
	
	@Override
	public void show2() {
		super.show2();
		shadowLayout.setVisibility(View.VISIBLE);
		if (itemViews == null) {
			initItems(typeLayout, typeKey, clickListener, itemSelectedId);
		}
		restoreSelection("Shadow", new ShadowCallback(this));
	}
	
	@Override
	public void refreshTypes() {
		// Unlike show2, this reloads through the activity's item loader, passing true.
		activity.getItemLoader().reloadItems(typeLayout, typeKey, clickListener, itemSelectedId, true);
	}

	@Override
	public void clearItems() {
		// Runs the base clearing, then marks the items unselected, then enables eyeShadow.
		// ShadowClickListener and ShadowCallback get all three steps.
		super.clearItems();
		clearSelection();
		enableEyeShadow();
	}

	/**
	 * Storing -1 under itemSelectedId marks an item as unselected. Before the items are built,
	 * nothing happens.
	 */
	@Override
	public void clearSelection() {
		if (itemViews != null) {
			for (int i = 0; i < itemViews.size(); i++) {
				itemViews.get(i).setTag(itemSelectedId, -1);
			}
		}
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return scrollView;
	}
}
