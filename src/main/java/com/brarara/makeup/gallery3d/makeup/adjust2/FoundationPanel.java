/*
 * Panel for choosing a foundation item and its intensity. show2 builds the item list once and
 * restores the saved selection through FoundationCallback. Taps go to FoundationClickListener and
 * seek bar releases go to FoundationSeekBarListener; both use the package-private fields here and
 * call loadColors and applyParams.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.core.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

import org.json.JSONArray;
import org.json.JSONException;

public class FoundationPanel extends AdjustModel {

	private LinearLayout scrollImageLayout;
	ManaSeekBar seekBar;
	private View layout;
	View seekBarLayout;

	View selectedView;

	/**
	 * Factor from seek bar progress to foundation level, so progress 100 maps to 60.
	 */
	float intensityScale = 0.6f;

	/**
	 * Item names ending in this key plus 0 hide the seek bar in the click listener.
	 */
	String typeKey = "Foundation";
	
	private View.OnClickListener clickListener = new FoundationClickListener(this);

	public FoundationPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
	}

	// lets the click listener reach the base class click handling
	void callSuperOnClick(View view) {
		super.onClick(view);
	}

	/**
	 * Builds color parameters from the JSON int array stored under realPath in the activity's
	 * color config. Slot 0 is replaced by progress before ColorCodec.convert applies the edit
	 * state's color params. Returns null when the key can't be read; if a later element fails, the
	 * earlier values are kept and the rest stay 0.
	 */
	int[] loadColors(String realPath, int progress) {
		int[] colors = null;
		try {
			JSONArray array = activity.getColorConfig().getJSONArray(realPath);
			colors = new int[array.length()];
			try {
				for (int j = 0; j < array.length(); j++) {
					colors[j] = array.getInt(j);
				}
			} catch (JSONException ex) {
				// keep the values read so far
			}
		} catch (JSONException ex) {
			colors = null;
		}
		if (colors != null) {
			colors[0] = progress;
			colors = ColorCodec.convert(0, colors, editState.getColorParams());
		}
		return colors;
	}

	@Override
	public void hide() {
		seekBarLayout.setVisibility(View.GONE);
		scrollImageLayout.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
		super.hide();
	}
	
	@Override
	public void onShow() {
		activity.getController().refresh();
	}

	@Override
	public void initView() {
		seekBarLayout = activity.findViewById(activity.getResources().getIdentifier("foundation_adjust_seekbar_layout", "id", activity.getPackageName()));
		// FoundationTouchListener returns true, so touches that reach this layout stop here.
		seekBarLayout.setOnTouchListener(new FoundationTouchListener(this));
		layout = activity.findViewById(R.id.makeup_foundation_layout);
		scrollImageLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier("scroll_image_linear_foundation", "id", activity.getPackageName()));
		seekBar = (ManaSeekBar) activity.findViewById(activity.getResources().getIdentifier("foundation_adjust_seekbar", "id", activity.getPackageName()));
		seekBar.setOnSeekBarChangeListener(new FoundationSeekBarListener(this));
	}
	
	@Override
	public void show2() {
		super.show2();
		layout.setVisibility(View.VISIBLE);
		scrollImageLayout.setVisibility(View.VISIBLE);
		if (itemViews == null) {
			initItems(scrollImageLayout, typeKey, clickListener, itemSelectedId);
		}
		restoreSelection("Foundation", new FoundationCallback(this));
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return (HorizontalScrollView)scrollImageLayout.getParent();
	}
}
