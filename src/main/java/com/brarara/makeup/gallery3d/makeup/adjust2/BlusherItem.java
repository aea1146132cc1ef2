/*
 * Runs the blusher panel. Showing it builds the item views once and restores the selection. A tap
 * marks that item and hides the bar for Blusher0. It then builds type 12 levels from the item's
 * name and stored strength, moves the bar to their strength and renders them on the current image.
 * Dragging only relabels the bar. Releasing it stores the value in the selected view's
 * itemSelectedId tag and renders again at that strength. A later tap on the same item reads that
 * tag.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

/**
 * The blusher list of the makeup module (type 12). The panel is its items' click listener and its
 * bar's listener; a bar release stores the strength on the item, so choosing it again restores it.
 */
public class BlusherItem extends AdjustModel implements SeekBar.OnSeekBarChangeListener {
	private View layout;
	private HorizontalScrollView scrollView;
	private LinearLayout typeLayout;
	View seekBarLayout;
	ManaSeekBar seekBar;
	View selectedView;

	public BlusherItem(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	@Override
	public void initView() {
		layout = activity.findViewById(R.id.makeup_blusher_layout);
		seekBarLayout = layout.findViewById(R.id.adjust_blusher_linearlayout);
		seekBar = (ManaSeekBar) layout.findViewById(R.id.blusher_adjust_seekbar);
		scrollView = (HorizontalScrollView) layout.findViewById(R.id.makeup_blusher_scrollview);
		typeLayout = (LinearLayout) layout.findViewById(R.id.makeup_blusher_type_layout);
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		layout.setVisibility(View.VISIBLE);
		// itemViews is null only before the first show, so the items are built once and then
		// reused.
		if (itemViews == null) {
			initItems(typeLayout, "Blusher", this, itemSelectedId);
		}
		restoreSelection("Blusher", new EyeSelectCallback(this));
	}

	@Override
	public void hide() {
		layout.setVisibility(View.GONE);
	}

	@Override
	public void clearSelection() {
		if (itemViews != null) {
			for (View item : itemViews) {
				// -1 drops every item's stored strength at once.
				item.setTag(itemSelectedId, -1);
			}
		}
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return scrollView;
	}

	/** Applies the tapped item at its stored strength, the config's when it has none. */
	@Override
	public void onClick(View view) {
		// Taps are ignored while processing is set. Setting it here keeps a second tap from
		// starting another render on top of this one.
		if (processing) {
			return;
		}
		processing = true;
		clearItems();
		((ImageView) view).setImageResource(ResourceHelper.getResId(activity, "makeup_btn_select_red_rect", "drawable"));
		// A disabled view cannot be tapped again while it is the selected item.
		view.setEnabled(false);
		selectedView = view;
		String name = blusherName();
		// An item whose name ends in Blusher0 shows no bar. For example, a path ending
		// ".../Blusher0" hides it, and ".../Blusher3" shows it.
		seekBarLayout.setVisibility(name.endsWith("Blusher0") ? View.GONE : View.VISIBLE);
		int[] levels = buildParams(name, 12, (Integer) view.getTag(itemSelectedId));
		// The bar takes the strength of type 12 in the built levels, which is the last of its 11
		// values.
		seekBar.setProgress(AdjustEngine.computeProgress(activity, 12, levels));
		applyParams(levels, activity.getCurrentImage());
		super.onClick(view);
		StatisticsUtils.recordEvent(activity, name);
	}

	/**
	 * The name is the last path segment of the selected view's tag, e.g. ".../Blusher3" gives
	 * "Blusher3". This needs selectedView to have been set by onClick.
	 */
	private String blusherName() {
		String path = (String) selectedView.getTag();
		return path.substring(path.lastIndexOf(File.separator) + 1);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		seekBar.setLabel(progress + "%");
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// The strength is stored on the view before rendering, so a later tap on this item builds
		// the same levels.
		selectedView.setTag(itemSelectedId, bar.getProgress());
		applyParams(buildParams(blusherName(), 12, bar.getProgress()), activity.getCurrentImage());
	}
}
