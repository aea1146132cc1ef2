/*
 * Panel for choosing a lip item and its strength; it handles item taps itself. show2 builds the
 * Lips items once, with this panel as their listener, and restores the saved selection through
 * LipsCallback. A tap marks the item and builds type 13 parameters from its name and stored index.
 * It then sets the seek bar from them and renders onto the current image. LipsSeekBarListener
 * stores later seek bar changes back on the item.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.SourceCenterDetailActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.makeup.util.ResourceHelper;

import java.io.File;

public class LipsPanel extends AdjustModel implements View.OnClickListener {

	private LinearLayout typeLayout;
	private HorizontalScrollView scrollView;

	private View layout;

	private TextView degreeText;

	View seekBarLayout;
	ManaSeekBar seekBar;

	View selectedView;

	private String typeKey = "Lips";

	private SeekBar.OnSeekBarChangeListener seekBarListener = new LipsSeekBarListener(this);

	public LipsPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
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
		layout = activity.findViewById(R.id.makeup_lips_layout);
		seekBarLayout = layout.findViewById(activity.getResources().getIdentifier("makeup_lips_seekbar_layout", "id", activity.getPackageName()));
		seekBar = (ManaSeekBar) layout.findViewById(R.id.makeup_lips_seekbar);
		degreeText = (TextView) layout.findViewById(R.id.makeup_lips_degree);
		scrollView = (HorizontalScrollView) layout.findViewById(R.id.makeup_lips_scroll_layout);
		typeLayout = (LinearLayout) layout.findViewById(R.id.makeup_lips_type_layout);

		seekBar.setOnSeekBarChangeListener(seekBarListener);
	}

	@Override
	public void show2() {
		super.show2();
		layout.setVisibility(View.VISIBLE);
		if(itemViews==null)
		  initItems(typeLayout, typeKey, this, itemSelectedId);
		restoreSelection(typeKey, new LipsCallback(this));
	}

	@Override
	public void clearSelection() {
		// Stores -1 under itemSelectedId on each item to mark it unselected.
		if (typeLayout != null) {
			for(int i = 0 ; i < itemViews.size(); i++){
				itemViews.get(i).setTag(itemSelectedId, -1);
			}
		}
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return scrollView;
	}

	@Override
	public void onClick(View view) {
		if(processing) return ;
		// A TextView opens SourceCenterDetailActivity with key makeup4 and request code 32. This
		// check comes before processing is set, so such taps never set it.
		if(view instanceof TextView){
			Intent intent = new Intent(activity, SourceCenterDetailActivity.class);
			intent.putExtra("key", "makeup4");
			activity.startActivityForResult(intent, 32);
			return ;
		}
		
		processing = true;
		String path = (String) view.getTag();
		clearItems();
		((ImageView) view).setImageResource(ResourceHelper.getId(activity, "makeup_btn_select_red_rect", "drawable"));
		view.setEnabled(false);

		selectedView = view;
		// For example, dir/Lips5 gives Lips5; Lips0 hides the seek bar.
		String realPath = path.substring(path.lastIndexOf(File.separator) + 1);
		if (!realPath.endsWith(typeKey + "0")) {
			seekBar.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.VISIBLE);
		} else {
			seekBar.setVisibility(View.GONE);
			seekBarLayout.setVisibility(View.GONE);
		}
		int type = 13;
		int index = (Integer) view.getTag(itemSelectedId);
		int[] mask = buildParams(realPath, type, index);
		// The progress comes from the applied parameters via AdjustEngine.computeProgress, so the
		// bar matches the rendered result.
		seekBar.setProgress(AdjustEngine.computeProgress(activity, 13, mask));

		applyParams(mask, activity.getCurrentImage());
		// Base-class click handling runs only after the parameters are applied.
		super.onClick(view);

		// The short name, not the full path, is recorded as the event.
		StatisticsUtils.recordEvent(activity, realPath);

	}
}
