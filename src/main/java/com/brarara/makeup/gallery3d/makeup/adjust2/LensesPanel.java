/*
 * Panel for choosing eye lenses. show2 builds the Iris items once and restores the saved selection
 * through LensesCallback. Item taps go to LensesClickListener and seek bar releases to
 * LensesSeekBarListener, while the panel itself handles only the none button. Both listeners read
 * the package-private fields here and pass type 3 to buildParams.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

public class LensesPanel extends AdjustModel implements View.OnClickListener {

	private HorizontalScrollView scrollView;

	private LinearLayout typeLayout;

	private View layout;

	View seekBarLayout;

	ManaSeekBar seekBar;

	View selectedView;

	/**
	 * Item names ending in Iris0 hide the seek bar, and the none button applies that same name.
	 */
	String typeKey = "Iris";
	
	private View.OnClickListener clickListener = new LensesClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new LensesSeekBarListener(this);

	public LensesPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	// lets the click listener reach the base class click handling
	void callSuperOnClick(View view) {
		super.onClick(view);
	}

	/**
	 * Loads the items through the activity's item loader into typeLayout, using the same key,
	 * listener and tag id that show2 uses.
	 */
	private void applyLenses() {
		activity.getItemLoader().loadItems(typeLayout, typeKey, clickListener, itemSelectedId);
	}

	@Override
	public void hide() {
		super.hide();
		layout.setVisibility(View.GONE);
	}
	
	@Override
	public void onShow() {
		activity.getController().refresh();
	}

	@Override
	public void initView() {
		layout = activity.findViewById(R.id.makeup_lenses_layout);
		seekBarLayout = layout.findViewById(activity.getResources().getIdentifier("makeup_lenses_seekbar_layout", "id", activity.getPackageName()));
		seekBar = (ManaSeekBar) layout.findViewById(R.id.makeup_lenses_seekbar);
		scrollView = (HorizontalScrollView) layout.findViewById(R.id.makeup_lenses_scrollview);
		typeLayout = (LinearLayout) layout.findViewById(R.id.makeup_lenses_type_layout);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		// The none button is the only view wired to this panel's own onClick.
		layout.findViewById(ResourceHelper.getId(activity, "adjust_eye_lenses_none", "id")).setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		layout.setVisibility(View.VISIBLE);
		if (itemViews == null) {
			initItems(typeLayout, typeKey, clickListener, itemSelectedId);
		}
		restoreSelection("Iris", new LensesCallback(this));
	}

	@Override
	public void refreshTypes() {
		applyLenses();
	}

	/**
	 * Storing -1 under itemSelectedId marks every item as unselected. Before the items are built,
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

	@Override
	public void onClick(View v) {
		// Views with other ids fall through untouched. The none button deselects the seek bar,
		// clears the items and applies sourceDir/Iris0 through applyAdjust rather than
		// buildParams.
		if (ResourceHelper.getId(activity, "adjust_eye_lenses_none", "id") == v.getId()) {
			setViewsSelected(false, seekBar);
			clearItems();
			String tag = MakeUpActivity.sourceDir + File.separator + "Iris0";
			applyAdjust(tag);
		}
	}
}
