/*
 * Line panel built on AdjustModel. initView finds the layout, seek bar and item strip. show2 fills
 * the strip the first time and then asks selectItem for the "Line" entry, with LineSelectCallback
 * marking the item it finds. Item clicks go to LineTypeClickListener and seek-bar moves go to
 * LineSeekBarListener; both read and write this class's package-private fields.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class LineModel extends AdjustModel {
    private View lineLayout;
    private HorizontalScrollView lineScrollView;
    private TextView lineDegree;
    /**
     * Shared with the listener and callback classes, which show or hide these views and set
     * selectedLineView.
     */
    View lineSeekBarLayout;
    View selectedLineView;
    ManaSeekBar lineSeekBar;
    private LinearLayout lineTypeLayout;
    String lineTag = "Line";
	private View.OnClickListener typeClickListener;
	private SeekBar.OnSeekBarChangeListener seekListener;

    
    public LineModel(MakeUpActivity activity, BaseModule baseModule) {
		super(activity, baseModule);
		typeClickListener = new LineTypeClickListener(this);
		seekListener = new LineSeekBarListener(this);
	}

	private void showLineSeekBar() {
        activity.getItemLoader().reloadItems(lineTypeLayout, lineTag, typeClickListener, itemSelectedId, true);
    }
    
    /**
     * The last item (the "more" text) is skipped on purpose. Disabled items among the rest are
     * re-enabled and their frame is removed.
     */
    private void clearLineSelection() {
        View v;
        for (int i = 0; i < itemViews.size() - 1; i++) {
            v = itemViews.get(i);
            if (!v.isEnabled()) {
                v.setEnabled(true);
                ((ImageView)v).setImageBitmap(null);
            }
        }
    }


	/**
	 * Hides the line layout after the base class restores the opening picture.
	 */
	@Override
	public void reset() {
		super.reset();
		lineLayout.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
        lineLayout = activity.findViewById(R.id.makeup_line_layout);
        lineSeekBarLayout = lineLayout.findViewById(activity.getResources().getIdentifier("makeup_line_seekbar_layout", "id", activity.getPackageName()));
        lineSeekBar = (ManaSeekBar)lineLayout.findViewById(R.id.makeup_line_seekbar);
        lineDegree = (TextView)lineLayout.findViewById(R.id.makeup_line_degree);
        lineScrollView = (HorizontalScrollView)lineLayout.findViewById(R.id.makeup_line_scrollview);
        lineTypeLayout = (LinearLayout)lineLayout.findViewById(R.id.makeup_line_type_layout);
        lineSeekBar.setOnSeekBarChangeListener(seekListener);
	}
	
	@Override
	public void show2() {
		super.show2();
	    lineLayout.setVisibility(View.VISIBLE);
        // Items are built only once; refreshTypes nulls the list to force a rebuild.
        if (itemViews == null) {
            setupItems(lineTypeLayout, lineTag, typeClickListener, itemSelectedId);
        }
		selectItem("Line", new LineSelectCallback(this));
	}
	
	@Override
	public void onSelect() {
		showLineSeekBar();
	}

	/**
	 * After the base clear, each item's stored strength is reset to -1, which buildAdjustArray
	 * treats as keeping the configured value when that item is next clicked.
	 */
	@Override
	public void clearItems() {
		super.clearItems();
		clearLineSelection();
		resetLineTags();
	}
    
    @Override
	public void resetLineTags() {
		if (itemViews != null) {
			for (int i = 0; i < itemViews.size(); i++) {
				itemViews.get(i).setTag(itemSelectedId, -1);
			}
		}
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return lineScrollView;
	}

	@Override
	public void onShow() {
	    activity.getMakeupView().updateOverlay();
	}
}
