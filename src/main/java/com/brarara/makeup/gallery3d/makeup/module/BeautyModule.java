/*
 * Beauty tab. It shows a horizontal list of items: one-key, thin, chin, enlarge eyes, bright eyes,
 * teeth and chest. Each item keeps its AdjustModel panel as its view tag, and the tab also has a
 * compare button and a switch to the makeup module. A tap toggles selection. Selecting an item
 * resets the previous model. One-key then applies a fixed level array directly, while other items
 * scroll the list and show their panel. The chest item shows a "new" badge until its first tap is
 * recorded in shared preferences.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.adjust.PositionListener;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;
import com.brarara.makeup.gallery3d.makeup.adjust2.BrightEyePanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ChestPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ChinPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.EyeAdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.NoAdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.TeethMakeUpPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ThinItem;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;

public class BeautyModule extends BaseModule {
	private View oneKeyButton;
	private View thinButton;
	private View chinButton;
	private View enlargeButton;
	private View brightEyeButton;
	private TextView chestButton;
	private View teethButton;
	private View compareButton;
	private View switchButton;
	private HorizontalScrollView listScroll;
	private LinearLayout itemContainer;
	View moduleView;
	/**
	 * This 48-value array is what one-key applies. setLevels stores the array itself, not a copy.
	 */
	private int[] defaultLevels = new int[] { 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 1, 1, 0, 1, 0, 0, 1, 28, 14, 130, 14, 17, 43, 138, 43,
			49, 147, 80, 147, 106, 147, 26, 187, 80, 203, 133, 187, 30, 20, 1,
			30, 10, 20 };
	/**
	 * This is true while the chest badge is showing, so only the first chest tap updates the
	 * preference and icon.
	 */
	private boolean chestNew = false;
	private boolean firstShow = true;
	private PositionListener callback;

	public BeautyModule(final MakeUpActivity activity) {
		super(activity);
		this.callback = new BeautyModuleCallback(this);
		setLevels(AdjustEngine.getDefaultLevels());
	}

	

	/**
	 * Maps a view, compared by identity, to its statistics event name. Any other view, such as the
	 * compare button, logs nothing.
	 */
	private void logItemClick(View view) {
		if (view == oneKeyButton) {
			StatisticsUtils.recordEvent(activity, "one_key_beauty");
		} else if (view == thinButton) {
			StatisticsUtils.recordEvent(activity, "thin");
		} else if (view == chinButton) {
			StatisticsUtils.recordEvent(activity, "chin");
		} else if (view == enlargeButton) {
			StatisticsUtils.recordEvent(activity, "enlarge");
		} else if (view == brightEyeButton) {
			StatisticsUtils.recordEvent(activity, "brightEye");
		} else if (view == teethButton) {
			StatisticsUtils.recordEvent(activity, "teeth");
		} else if (view == switchButton) {
			StatisticsUtils.recordEvent(activity, "switch_to_makeup");
		} else if (view == chestButton) {
			StatisticsUtils.recordEvent(activity, "breast");
		}
	}

	@Override
	public void initView() {
		this.moduleView = this.activity
				.findViewById(R.id.makeup_beauty_module_layout);
	}

	@Override
	public int show2() {
		return 1;
	}

	@Override
	public void bindViews() {
		// moduleView must already be set by initView, otherwise these lookups throw
		// NullPointerException.
		this.oneKeyButton = moduleView.findViewById(R.id.beauty_module_onekey);
		this.thinButton = moduleView.findViewById(R.id.beauty_module_thin);
		this.chinButton = moduleView.findViewById(R.id.beauty_module_chin);
		this.enlargeButton = moduleView
				.findViewById(R.id.beauty_module_enlarge_eye);
		this.brightEyeButton = moduleView
				.findViewById(R.id.beauty_module_bright_eye);
		this.chestButton = (TextView) moduleView
				.findViewById(R.id.beauty_module_chest);
		
		// the chest item shows a "new" icon until it was opened once
		boolean isChestShow = this.activity.getSharedPreferences(
				"makeupactivity_sp", Context.MODE_PRIVATE).getBoolean(
				"sp_key_chest", false);
		// A missing or false preference shows the badge drawable on top of the text and arms
		// chestNew so the first tap clears it.
		if (!isChestShow) {
			Drawable chestDraw = this.activity.getResources().getDrawable(
					R.drawable.makeup_chest_new);
			chestButton.setCompoundDrawablesWithIntrinsicBounds(null,
					chestDraw, null, null);
			chestNew = true;
		}
		
		
		this.teethButton = moduleView.findViewById(R.id.beauty_module_Teeth);
		this.compareButton = moduleView
				.findViewById(R.id.beauty_module_compare_btn);

		// The compare button uses a touch listener rather than a click, so the original image
		// shows only while it is pressed.
		compareButton.setOnTouchListener(new CompareTouchListener(this));

		this.switchButton = moduleView
				.findViewById(R.id.makeup_switch_to_makeup);
		setClickListeners(new View[] { this.oneKeyButton, this.thinButton,
				this.chinButton, this.enlargeButton, this.brightEyeButton,
				this.teethButton, this.switchButton, chestButton });
		// onClick later reads each item's panel back from its tag as an AdjustModel.
		this.oneKeyButton.setTag(new NoAdjustPanel(this.activity, this));
		this.thinButton.setTag(new ThinItem(this.activity, this));
		this.chinButton.setTag(new ChinPanel(this.activity, this));
		this.enlargeButton.setTag(new EyeAdjustPanel(this.activity, this));
		this.brightEyeButton.setTag(new BrightEyePanel(this.activity, this));
		this.teethButton.setTag(new TeethMakeUpPanel(this.activity, this));
		chestButton.setTag(new ChestPanel(this.activity, this));
		this.listScroll = ((HorizontalScrollView) this.moduleView
				.findViewById(R.id.beauty_module_scroll_List));
		this.itemContainer = ((LinearLayout) this.moduleView
				.findViewById(R.id.list_beauty_module));

		// spread the items over the screen width when the list is long
		if (itemContainer.getChildCount() > 5) {
			// Measuring with UNSPECIFIED gives the one-key item's natural width before layout has
			// run.
			oneKeyButton.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int oneKeyItemWidth = oneKeyButton.getMeasuredWidth();
		
			for (int i = 0; i < itemContainer.getChildCount(); i++) {
				// Children at index 1 and second-to-last keep their layout width. Every other
				// child, the one-key item included, gets (screen width − one-key width) / 4. For
				// example, a 1080 screen with a 200-wide one-key item gives 220 per item.
				if (i == 1 || i == itemContainer.getChildCount() - 2) {
					continue;
				}
				View view = itemContainer.getChildAt(i);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				layoutParams.width = (activity.getScreenSize().x - oneKeyItemWidth) / 4;
				view.setLayoutParams(layoutParams);
			}
		}
	}

	@Override
	public void clearItems() {
		// Every show makes the module visible and resets the title. firstShow is only cleared
		// here, with no further effect.
		moduleView.setVisibility(View.VISIBLE);
		setTitle(activity.getString(R.string.makeup_beauty_module));
		if (firstShow) {
			firstShow = false;
			
		}
	}

	@Override
	public void hideContent() {
		deselectAll();
		moduleView.setVisibility(View.GONE);
	}

	@Override
	public void hideControls() {
		// Hides the item list, compare and switch buttons along with the activity's own controls.
		// onHide restores the same set.
		activity.hideControls();
		itemContainer.setVisibility(View.GONE);
		compareButton.setVisibility(View.GONE);
		switchButton.setVisibility(View.GONE);
	}

	@Override
	public void onHide() {
		activity.showControls();
		itemContainer.setVisibility(View.VISIBLE);
		compareButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.VISIBLE);
	}

	public void deselectAll() {
		setViewsSelected(false, new View[] { oneKeyButton, thinButton,
				chinButton, enlargeButton, brightEyeButton, teethButton,chestButton });
	}

	public boolean isChestSelected() {
		return chestButton.isSelected();
	}

	public void onClick(View v) {
		// Switching goes to module 2 and scrolls the list back to its start for the next visit.
		if (v == this.switchButton) {
			this.activity.switchModule(2);
			this.listScroll.scrollTo(0, 0);
		} else {
			// Tapping the already selected item deselects it and resets its model, but
			// selectedItem keeps the reference.
			if (v.isSelected()) {
				v.setSelected(false);
				if (this.selectedItem != null) {
					this.selectedItem.reset();
				}
			} else {
				// A new selection first clears every item's selected state and resets the previous
				// model.
				deselectAll();
				if (this.selectedItem != null) {
					this.selectedItem.reset();
				}
				// The first chest tap writes the flag synchronously with commit and swaps the
				// badge for the normal selector icon.
				if (chestButton == v && chestNew) {
					this.activity
							.getSharedPreferences("makeupactivity_sp",
									Context.MODE_PRIVATE).edit()
							.putBoolean("sp_key_chest", true).commit();
					chestNew = false;
					Drawable chestDraw = this.activity
							.getResources()
							.getDrawable(R.drawable.makeup_chest_icon_seletor);
					chestButton.setCompoundDrawablesWithIntrinsicBounds(null,
							chestDraw, null, null);
				}
				v.setSelected(true);
				if (v == this.oneKeyButton) {
					this.selectedItem = ((AdjustModel) this.oneKeyButton
							.getTag());
					// One-key uses no panel. It installs the fixed levels and applies them to the
					// makeup bitmap when one exists, otherwise to the original.
					setLevels(this.defaultLevels);
					this.selectedItem
							.applyLevels(
									getLevels(),
									this.activity.getMakeupBitmap() == null ? this.activity.getOriginalBitmap()
											: this.activity.getMakeupBitmap());
					logItemClick(v);
				} else {
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					int screenWidth = this.activity.getScreenSize().x;
					// The list scrolls so the item sits at two fifths of the screen width. On a
					// 1080 screen, an item at x 900 gives offset 432 and target 468.
					int offset = (screenWidth * 2) / 5;
					int x = location[0] - offset;
					this.activity.scrollListTo(x, this.listScroll);
					this.selectedItem = ((AdjustModel) v.getTag());
					if (this.selectedItem != null) {
						this.selectedItem.show2();
					}
					logItemClick(v);
				}
			}
		}
	}
}
