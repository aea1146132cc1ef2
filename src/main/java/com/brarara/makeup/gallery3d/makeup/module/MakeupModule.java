/*
 * Makeup tab. It builds a scrollable menu of makeup items, each with its AdjustModel panel as its
 * view tag, plus compare, position and switch-to-beauty buttons. Tapping an item resets the
 * previous panel, shows the new one and scrolls the menu to it. Tapping the selected item resets
 * it, hides it and drops it. The position button hides the module and attaches the activity's
 * PositionController to the image view. When onBitmapChanged arrives with nothing selected, the
 * theme item is selected and its default applied.
 */
package com.brarara.makeup.gallery3d.makeup.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.adjust.PositionController;
import com.brarara.makeup.gallery3d.makeup.adjust.PositionListener;
import com.brarara.makeup.gallery3d.makeup.adjust2.AdjustModel;
import com.brarara.makeup.gallery3d.makeup.adjust2.BlackEyeItem;
import com.brarara.makeup.gallery3d.makeup.adjust2.BlusherItem;
import com.brarara.makeup.gallery3d.makeup.adjust2.EyebrowPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.FoundationPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.LashPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.LensesPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.LineModel;
import com.brarara.makeup.gallery3d.makeup.adjust2.LipsPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.NoseAdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ShadowPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.SkinAdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.SpotMakeUpPanel;
import com.brarara.makeup.gallery3d.makeup.adjust2.ThemePanel;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;
import com.brarara.makeup.gallery3d.makeup.task.BitmapListener;

public class MakeupModule extends BaseModule implements BitmapListener {
	/**
	 * This is a preference key. Once the flag is stored as true, showAdjustTips never shows the
	 * tips again.
	 */
	private final String adjustTipsKey = "is_show_adjust_tips";
	/**
	 * When true, onShow keeps the layout hidden and reopens the position controller instead.
	 */
	boolean adjusting = false;
	View moduleLayout;
	private View bottomLayout;
	private LinearLayout menuTab;
	private HorizontalScrollView menuScroll;
	private boolean browNew = false;
	View makeupButton;
	private View whiteningButton;
	private View spotButton;
	private View blackEyeButton;
	private View blusherButton;
	private View lipsButton;
	private View shadowButton;
	private View linerButton;
	private View lashButton;
	private TextView eyebrowButton;
	private View lensesButton;
	private View foundationButton;
	private View noseButton;
	View adjustTips;
	private View switchToBeautyButton;
	private View compareButton;
	private View confirmButton;
	private View positionButton;
	private PositionController adjustManager;
	private Handler handler = new MakeupHandler(this);

	/**
	 * This callback is registered with the activity's PositionController in initModuleLayout.
	 */
	PositionListener callback = new MakeupPositionCallback(this);

	public MakeupModule(MakeUpActivity activity) {
		super(activity);
		setLevels(AdjustEngine.getDefaultLevels());
	}

	

	private void logItemClick(View view) {
		if (view == makeupButton) {
			StatisticsUtils.recordEvent(activity, "one_key_makeup");
		} else if (view == whiteningButton) {
			StatisticsUtils.recordEvent(activity, "whitening");
		} else if (view == spotButton) {
			StatisticsUtils.recordEvent(activity, "spot");
		} else if (view == blackEyeButton) {
			StatisticsUtils.recordEvent(activity, "blackEye");
		} else if (view == blusherButton) {
			StatisticsUtils.recordEvent(activity, "blusher");
		} else if (view == lipsButton) {
			StatisticsUtils.recordEvent(activity, "lips");
		} else if (view == shadowButton) {
			StatisticsUtils.recordEvent(activity, "shadow");
		} else if (view == linerButton) {
			StatisticsUtils.recordEvent(activity, "line");
		} else if (view == eyebrowButton) {
			StatisticsUtils.recordEvent(activity, "eyebrow");
		} else if (view == lashButton) {
			StatisticsUtils.recordEvent(activity, "lash");
		} else if (view == lensesButton) {
			StatisticsUtils.recordEvent(activity, "lenses");
		} else if (view == foundationButton) {
			StatisticsUtils.recordEvent(activity, "foundation");
		} else if (view == noseButton) {
			StatisticsUtils.recordEvent(activity, "nose");
		} else if (view == switchToBeautyButton) {
			StatisticsUtils.recordEvent(activity, "switch_to_beauty");
		} else if (view == positionButton) {
			StatisticsUtils.recordEvent(activity, "position");
		}
	}

	private void updateSelection(boolean selected, View... views) {
		for (View view : views) {
			view.setSelected(selected);
		}
	}

	private void bindClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	private void initModuleLayout() {
		this.moduleLayout = this.activity
				.findViewById(R.id.makeup_module_layout);
		this.menuScroll = ((HorizontalScrollView) this.moduleLayout
				.findViewById(R.id.makeup_module_bottom_scroll));
		// compareButton must be found before initMenuViews, which attaches its touch listener at
		// the end.
		this.confirmButton = this.moduleLayout
				.findViewById(R.id.makeup_confirm_btn);
		this.compareButton = this.moduleLayout
				.findViewById(R.id.makeup_module_compare);
		this.positionButton = this.moduleLayout
				.findViewById(R.id.makeup_module_position);
		// Position clicks go through onClick, which hides the module and shows the controller.
		this.positionButton.setOnClickListener(this);

		initMenuViews();

		// The activity owns the controller; this module only installs its callback on it.
		this.adjustManager = this.activity.getPositionController();
		this.adjustManager.setListener(this.callback);
		this.switchToBeautyButton = this.moduleLayout
				.findViewById(R.id.makeup_switch_to_beauty);
		this.switchToBeautyButton.setOnClickListener(this);
	}

	private void initMenuViews() {
		this.bottomLayout = this.moduleLayout
				.findViewById(R.id.makeup_module_bottom);
		this.menuTab = ((LinearLayout) this.bottomLayout
				.findViewById(R.id.makeup_module_menu_tab));
		this.makeupButton = this.bottomLayout.findViewById(R.id.makeup_module);
		this.whiteningButton = this.bottomLayout
				.findViewById(R.id.beauty_module_whitening);
		this.spotButton = this.bottomLayout.findViewById(R.id.beauty_module_spot);
		this.blackEyeButton = this.bottomLayout
				.findViewById(R.id.beauty_module_black_eye);
		this.blusherButton = this.bottomLayout.findViewById(R.id.makeup_blusher);
		this.lipsButton = this.bottomLayout.findViewById(R.id.makeup_lips);
		this.shadowButton = this.bottomLayout.findViewById(R.id.makeup_shadow);
		this.linerButton = this.bottomLayout.findViewById(R.id.makeup_liner);
		this.lashButton = this.bottomLayout.findViewById(R.id.makeup_lash);
		eyebrowButton = (TextView) this.bottomLayout
				.findViewById(R.id.makeup_eyebrow);
		// the eyebrow item shows a "new" icon until it was opened once
		boolean isBrowChestShow = this.activity.getSharedPreferences(
				"makeupactivity_sp", Context.MODE_PRIVATE).getBoolean(
				"sp_key_brow", false);
		// The eyebrow item follows the same pattern as the chest badge: a missing or false
		// preference shows the "new" drawable and arms browNew.
		if (!isBrowChestShow) {
			Drawable chestDraw = this.activity.getResources().getDrawable(
					R.drawable.makeup_brow_new);
			eyebrowButton.setCompoundDrawablesWithIntrinsicBounds(null,
					chestDraw, null, null);
			browNew = true;
		}
		this.lensesButton = this.bottomLayout.findViewById(R.id.makeup_lenses);
		this.foundationButton = this.bottomLayout
				.findViewById(R.id.makeup_foundation);
		// Unlike the other items, the nose button is looked up from moduleLayout rather than
		// bottomLayout.
		this.noseButton = this.moduleLayout.findViewById(R.id.beauty_module_nose);

		bindClickListeners(
				new View[] { makeupButton, whiteningButton, spotButton,
						blackEyeButton, blusherButton, lipsButton, shadowButton,
						linerButton, lashButton, lensesButton, foundationButton,
						noseButton,eyebrowButton});
		// spread the items over the screen width when the menu is long
		if(menuTab.getChildCount() > 5){
			// This applies the same spreading rule as the beauty list. Indices 1 and
			// second-to-last are skipped, and other items get (screen width − makeup item width) /
			// 4. For example, 1080 − 280 = 800 gives 200 each.
			this.makeupButton.measure(
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int maxkeyItemWith = this.makeupButton.getMeasuredWidth();
			for (int i = 0; i < menuTab.getChildCount(); i++) {
				if (i == 1 || i == menuTab.getChildCount() - 2) {
					continue;
				}
				View view = menuTab.getChildAt(i);
				LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				layout.width = (activity.getScreenSize().x - maxkeyItemWith) / 4;
				view.setLayoutParams(layout);
			}
		}

		this.compareButton.setOnTouchListener(new MakeupCompareTouchListener(this));
	}

	private void selectDefaultItem() {
		// This runs only when nothing is selected. It needs bindViews to have set the makeup
		// button's tag. The cast holds because that tag is always a ThemePanel.
		if (selectedItem == null) {
			selectedItem = ((AdjustModel) makeupButton.getTag());
			selectedItem.show2();
			makeupButton.setSelected(true);
			((ThemePanel) selectedItem).performDefault();
		}
	}

	@Override
	public void onBitmapChanged(Bitmap bitmap, int[] values) {
		selectDefaultItem();
	}

	@Override
	public void initView() {
		initModuleLayout();
	}

	@Override
	public int show2() {
		return 2;
	}

	@Override
	public void bindViews() {
		// The panels are created once, on the first onShow, through initialize.
		this.makeupButton.setTag(new ThemePanel(this.activity, this));
		this.whiteningButton.setTag(new SkinAdjustPanel(this.activity, this));
		this.spotButton.setTag(new SpotMakeUpPanel(this.activity, this));
		this.blackEyeButton.setTag(new BlackEyeItem(this.activity, this));
		this.blusherButton.setTag(new BlusherItem(this.activity, this));
		this.lipsButton.setTag(new LipsPanel(this.activity, this));
		this.shadowButton.setTag(new ShadowPanel(this.activity, this));
		this.linerButton.setTag(new LineModel(this.activity, this));
		this.lashButton.setTag(new LashPanel(this.activity, this));
		this.eyebrowButton.setTag(new EyebrowPanel(this.activity, this));
		this.lensesButton.setTag(new LensesPanel(this.activity, this));
		this.foundationButton.setTag(new FoundationPanel(this.activity, this));
		this.noseButton.setTag(new NoseAdjustPanel(this.activity, this));
	}

	@Override
	public void clearItems() {
		// Called on every show, this only resets the title. Unlike the beauty module, it leaves
		// layout visibility to onShow.
		setTitle(this.activity.getString(R.string.makeup_makeup_module));
	}

	@Override
	public void hideContent() {
		deselectAll();
		moduleLayout.setVisibility(View.GONE);
	}

	@Override
	public void hideControls() {
		activity.hideControls();
		menuTab.setVisibility(View.GONE);
		compareButton.setVisibility(View.GONE);
		switchToBeautyButton.setVisibility(View.GONE);
		positionButton.setVisibility(View.GONE);
	}

	@Override
	public void onHide() {
		// Restores the controls hidden by hideControls and clears every item's selected state,
		// while selectedItem is kept.
		activity.showControls();
		menuTab.setVisibility(View.VISIBLE);
		compareButton.setVisibility(View.VISIBLE);
		switchToBeautyButton.setVisibility(View.VISIBLE);
		positionButton.setVisibility(View.VISIBLE);
		deselectAll();
	}

	@Override
	public void onShow() {
		// super.onShow runs the lazy setup first, so the views used below exist.
		super.onShow();
		if (adjusting) {
			moduleLayout.setVisibility(View.GONE);
			adjustManager.showPosition();
		} else {
			moduleLayout.setVisibility(View.VISIBLE);
		}

		// On the first show without a makeup bitmap, an immutable ARGB_8888 copy of the original
		// becomes the makeup bitmap and enlargeLevel is reset to 0. A null original bitmap throws
		// here.
		if (activity.getMakeupBitmap() == null) {
			Bitmap bitmap = activity.getOriginalBitmap();
			Bitmap temp = bitmap.copy(
					Bitmap.Config.ARGB_8888, false);
			activity.setMakeupBitmap(temp);
			enlargeLevel = 0;
		}
	}

	public void deselectAll() {
		updateSelection(
				false,
				new View[] { makeupButton, whiteningButton, spotButton,
						blackEyeButton, blusherButton, lipsButton, shadowButton,
						linerButton, lashButton, lensesButton, foundationButton,
						noseButton,eyebrowButton});
	}

	public boolean isSpotSelected() {
		return this.spotButton.isSelected();
	}

	public void showAdjustTips() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(
				"makeupactivity_sp", Context.MODE_PRIVATE);
		// The flag is committed before the tips are shown, so they appear at most once even if the
		// app stops right after.
		if (!sharedPreferences.getBoolean(adjustTipsKey, false)) {
			sharedPreferences.edit().putBoolean(adjustTipsKey, true).commit();
			adjustTips = this.moduleLayout
					.findViewById(R.id.makeup_module_adjust_tips);
			adjustTips.setVisibility(View.VISIBLE);
			adjustTips.setOnTouchListener(new AdjustTipsTouchListener(this));
		}
	}

	public void closeActivity() {
		activity.finish();
	}

	@Override
	public void onClick(View v) {

		if (v == positionButton) {
			// Visible tips are dismissed first so they don't cover the position controls.
			if (adjustTips != null && adjustTips.isShown()) {
				adjustTips.setVisibility(View.GONE);
			}
			moduleLayout.setVisibility(View.GONE);
			adjustManager.showPosition();
			// The image view receives the controller so touches can drive the position adjustment.
			activity.getImageView().attachController(adjustManager);
			
			logItemClick(v);
		} else if (v == switchToBeautyButton) {
			// This switches to module 1 and scrolls the menu back to its start.
			activity.switchModule(1);
			logItemClick(v);
			menuScroll.scrollTo(0, 0);
		} else if (v.isSelected()) {
			// Deselecting fully releases the item. Its model is reset, hidden and forgotten, the
			// controller is detached, and the position button is shown again.
			v.setSelected(false);
			if (selectedItem != null) {
				selectedItem.reset();
				selectedItem.hide();
				selectedItem = null;
				activity.getImageView().detachController();
				positionButton.setVisibility(View.VISIBLE);
			}

		} else {

			// This clears every item's selected state, so only the tapped view ends up selected.
			updateSelection(false, new View[] { makeupButton, whiteningButton,
					spotButton, blackEyeButton, blusherButton, lipsButton,
					shadowButton, linerButton, lashButton, lensesButton,
					foundationButton, noseButton,eyebrowButton });
			// true when no item was selected before this click
			boolean isEnabled = true;

			// When switching items, the previous one is reset (which hides it), and onShow below
			// runs only for the first selection.
			if (selectedItem != null) {
				isEnabled = false;
				selectedItem.reset();
			}

			// The first eyebrow tap commits the flag and swaps the badge for the normal selector
			// drawable.
			if (eyebrowButton == v && browNew) {
				activity.getSharedPreferences("makeupactivity_sp",
						Context.MODE_PRIVATE).edit()
						.putBoolean("sp_key_brow", true).commit();
				browNew = false;
				Drawable chestDraw = this.activity.getResources().getDrawable(
						R.drawable.makeup_eye_brow_selector);
				eyebrowButton.setCompoundDrawablesWithIntrinsicBounds(null,
						chestDraw, null, null);
			}

			v.setSelected(true);
			logItemClick(v);
			
			selectedItem = ((AdjustModel) v.getTag());
			selectedItem.show2();
			if (isEnabled) {
				selectedItem.onShow();
			}
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int screenWidth = this.activity.getScreenSize().x;
			int offset = (screenWidth * 2) / 5;
			// This scrolls the tapped item to two fifths of the screen width. On a 1080 screen, an
			// item at x 700 gives offset 432 and target 268.
			int x = location[0] - offset;
			this.activity.scrollListTo(x, this.menuScroll);
		}
	}
}
