/*
 * Shared base for the makeup adjustment panels of MakeUpActivity. It keeps the panel's item views,
 * the module whose levels it edits, and the picture the panel was opened on. show2 runs initView
 * once and saves the filtered bitmap, and reset puts that bitmap back as current. Item selection
 * goes through ItemSelectTask and an ItemCallback. Renders go through LevelTask or ColorCodec with
 * the activity's position parameters and report back to onPreviewReady or onResultReady, which
 * clear processing and store the levels in the module. Subclasses supply initView and override the
 * empty hooks such as hide, getScrollView and applyStar.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.task.BitmapListener;
import com.brarara.makeup.gallery3d.makeup.task.ColorCodec;
import com.brarara.makeup.gallery3d.makeup.task.ItemCallback;
import com.brarara.makeup.gallery3d.makeup.task.ItemSelectTask;
import com.brarara.makeup.gallery3d.makeup.task.LevelTask;
import com.brarara.makeup.gallery3d.makeup.task.MakeUpCallback;
import com.brarara.makeup.gallery3d.makeup.task.ResultListener;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdjustModel implements OnClickListener, ResultListener, BitmapListener {

    /**
     * Picture saved by show2 and restored by reset; it is null after a reset.
     */
    protected Bitmap bitmap;
    protected MakeUpActivity activity;
    protected List<View> itemViews;
    /**
     * A resource id set in the constructor. It serves both as the selected id passed to the item
     * loader and as the setTag key under which each item keeps its strength.
     */
    protected int itemSelectedId;
    private ColorCodec colorTask;
	protected boolean shown = false;
	protected BaseModule baseModule;
	public boolean active = false;
	private LevelTask levelTask;
	/**
	 * Set by panel listeners while a render runs; both result callbacks clear it.
	 */
	public boolean processing;
	protected int tagKey;
	protected SpotMaskStore editState;

    /**
     * View.setTag(int, Object) needs an application resource id as its key, which is why
     * itemSelectedId comes from getResId. The edit state starts at the module's default strength.
     */
    public AdjustModel(MakeUpActivity activity, BaseModule baseModule) {
       this.activity = activity;
       this.baseModule = baseModule;
       itemSelectedId = ResourceHelper.getResId(activity, "lenses_sb_record", "id");
       tagKey = itemSelectedId;
       editState = new SpotMaskStore(activity);
       editState.foundationLevel = baseModule.defaultStrength;
    }
    
    public void reset() {
    	active = false;
    	// Restores the panel's opening picture and then nulls it, so a second reset does not
    	// restore it again.
    	if (bitmap != null) { // reset
    		activity.setCurrentBitmap(bitmap);
    		bitmap = null;
    	}
    	onHide2();
    }

    /** Hides the panel's views. */
    public void hide() {
    }

    public void onHide2() {
    	hide();
    }

    public void refresh() {
    }

    public void clearSelection() {
    	hideContent();
    }

    public void hideContent() {
    }

    /** Builds the panel's items again (show2 loads them while there are none) and restores the selection. */
    public void refreshTypes() {
    	itemViews = null;
    	show2();
    }

    public void prepareItems() {
    }

    public void onPause() {
    }
    
    
	@Override
	public void onPreviewReady(Bitmap image, int[] params) {
		processing = false;
		if (image != null) {
			// The current bitmap gets an immutable ARGB_8888 copy, while the view shows image
			// itself, and the module's levels come from copyArray. A null image changes nothing
			// here, but processing is still cleared.
			activity.setCurrentBitmap(image.copy(Bitmap.Config.ARGB_8888, false));
			baseModule.setLevels(ResourceHelper.copyArray(params));
			activity.getMakeupView().setImageBitmap(image);
		}
	}
	
	/**
	 * The loader fills itemLayout with row layouts, and their children are flattened row by row
	 * into itemViews. Example: two rows of three give indices 0 to 5, and the second item of the
	 * second row is index 4. Every child of itemLayout must be a LinearLayout, or the cast fails.
	 */
	protected void setupItems(LinearLayout itemLayout, String tag, OnClickListener listener, int selectedId) {
		activity.getItemLoader().loadItems(itemLayout, tag, listener, selectedId);
		itemViews = new ArrayList<View>();
        LinearLayout layout;
        int layoutCount = itemLayout.getChildCount();
        for(int i = 0; i < layoutCount; i++) {
            layout = (LinearLayout)itemLayout.getChildAt(i);
            for (int j = 0; j < layout.getChildCount(); j++) {
            	itemViews.add(layout.getChildAt(j));
			}
        }
	
	}

	protected void loadItems(LinearLayout itemLayout, String tag, OnClickListener listener, int selectedId) {
		setupItems(itemLayout, tag, listener, selectedId);
	}

	protected void initItems(LinearLayout itemLayout, String tag, OnClickListener listener, int selectedId) {
		setupItems(itemLayout, tag, listener, selectedId);
	}

	/**
	 * Converts a stored level to seek-bar progress through AdjustEngine.toProgress and shows the
	 * converted value followed by a percent sign.
	 */
	protected void setBarProgress(ManaSeekBar bar, int index, int param) {
		param = AdjustEngine.toProgress(activity, index, param);
		bar.setProgress(param);
		bar.setProgressText(param + "%");
	}

	protected void syncSeekBar(ManaSeekBar bar, int index, int param) {
		setBarProgress(bar, index, param);
	}

	protected void initSeekBar(ManaSeekBar bar, int index, int param) {
		setBarProgress(bar, index, param);
	}
	
    public void applyAdjust(String path) {
    	applyColorAdjust(path, true);
    }
    
    public void selectItem(String path, ItemCallback listener) {
    	// A module without levels gets the activity's defaults, so the selection task always has
    	// levels to match against.
    	if (baseModule.getLevels() == null) {
    		baseModule.setLevels(activity.getDefaultLevels());
    	}
        ItemSelectTask task = new ItemSelectTask(
            activity, itemViews, baseModule.getLevels());
        task.setCallback(listener);
        task.execute(path);
    }

    public void findSelectedItem(String path, ItemCallback listener) {
    	selectItem(path, listener);
    }

    public void restoreSelection(String path, ItemCallback listener) {
    	selectItem(path, listener);
    }
    
    public void applyColorAdjust(String path, boolean permanent) {
    	// Starts a ColorCodec only when none exists or the last one has finished; a request made
    	// while one is pending or running is dropped, not queued. The codec is given the original
    	// bitmap and the panel's saved one.
    	if (colorTask == null || colorTask.getStatus() == AsyncTask.Status.FINISHED) {
			colorTask = new ColorCodec(activity,
					path, baseModule.getLevels(), activity.getPositionParams(),
					this, permanent);
			colorTask.execute(activity.getOriginalBitmap(), bitmap);
		}
    }

    /**
     * When disabled, the first item is framed in red and the seek bar is hidden; when enabled, the
     * frame is cleared and the bar is shown. Does nothing on a null or empty list, and the first
     * item must be an ImageView.
     */
    protected void setFirstItemState(boolean enabled, ManaSeekBar seekBar) {
        View v;
        if (itemViews == null || itemViews.size() == 0) {
            return;
        }
        v = itemViews.get(0);
        if (enabled) {
            v.setEnabled(true);
            ((ImageView)v).setImageBitmap(null);
            seekBar.setVisibility(View.VISIBLE);
        } else {
            v.setEnabled(false);
            seekBar.setVisibility(View.GONE);
            ((ImageView)v).setImageResource(ResourceHelper.getResId(activity, "makeup_btn_select_red_rect", "drawable"));
        }
    }
    
    protected void setViewsSelected(boolean active, View ... views) {
        for (View v : views) {
            v.setSelected(active);
        }
    }

    /**
     * Renders from the activity's adjusted bitmap when one exists and from image only otherwise;
     * applyDefaultLevels always uses image.
     */
    public void applyLevels(int[] params, Bitmap image) {
    		levelTask = new LevelTask(activity, activity.getPositionParams(),
					params, this);
			levelTask.execute(
					activity.getAdjustedBitmap() != null ? activity.getAdjustedBitmap() : image, null);
	}

    public void applyParams(int[] params, Bitmap image) {
    	applyLevels(params, image);
    }

    public void renderEffect(int[] params, Bitmap image) {
    	applyLevels(params, image);
    }

    public void process(int[] params, Bitmap image) {
    	applyLevels(params, image);
    }

    public void processFilter(int[] params, Bitmap image) {
    	applyDefaultLevels(params, image);
    }

    public void processTheme(int[] params, Bitmap image, boolean permanent) {
    	applyPermanentLevels(params, image, permanent);
    }
    
    public void applyDefaultLevels(int[] params, Bitmap image) {
		levelTask = new LevelTask(activity, activity.getPositionParams(),
				params, this);
		levelTask.execute(image, null);
    }
    
    public void applyPermanentLevels(int[] params, Bitmap image, boolean permanent) {
		levelTask = new LevelTask(activity, activity.getPositionParams(),
				params, this, permanent);
		levelTask.execute(
				activity.getAdjustedBitmap() != null ? activity.getAdjustedBitmap() : image, null);
    }
    
    /**
     * Reads the integer array stored under tag in the activity's adjust config. A param of 0 or
     * more replaces the last element, while a negative one keeps the configured value; the result
     * is then merged with the module's levels for type. Example: config [5, 12, 40] with param 19
     * gives [5, 12, 19] before the merge. A missing tag or a non-integer entry is logged and
     * yields null.
     */
    public int[] buildAdjustArray(String tag, int type, int param) {
        JSONObject json = activity.getAdjustConfig();
        try {
            JSONArray array = json.getJSONArray(tag);
            int[] params = new int[array.length()];
            for (int i = 0; i < params.length; i++) {
                params[i] = array.getInt(i);
            }
            if (param >= 0) {
            	params[params.length - 1] = param;
            }
            return ColorCodec.mergeLevels(type, params, baseModule.getLevels());
        } catch (JSONException e) {
            com.umeng.a.a.b_2.c("AdjustModel", "getAdjustArray", e);
        }
        return null;
    }

    public int[] buildParams(String tag, int type, int param) {
    	return buildAdjustArray(tag, type, param);
    }
    
	public abstract void initView();
    
    /**
     * Renders through applyStar, which does nothing here.
     */
    public void applyLevelsWithCallback(int[] levels, int[] extraLevels, Bitmap image,
    		boolean preview, MakeUpCallback makeupListener) {
    	applyStar(levels, extraLevels, image, preview, makeupListener);
    }

    public void applyStar(int[] levels, int[] positions, Bitmap image, boolean preview, MakeUpCallback makeupListener) {
    }

	@Override
    public void onResultReady(Bitmap image, int[] params) {
		// params is stored as given, without copyArray. onProcessFinished runs even for a null
		// image, so the activity's waiting state always ends.
		processing = false;
		if (image != null) {
			activity.setResultBitmap(image);
			activity.getMakeupView().setImageBitmap(image);
			baseModule.setLevels(params);
		}
		activity.onProcessFinished();
	}


	/**
	 * initView runs only on the first show. The picture the panel starts from is kept for reset.
	 */
	public void show2() {
		if (!shown) {
			initView();
			shown = true;
		}
		active = true;
		bitmap = activity.getFilteredBitmap();
	}
	
	public void onSelect() {}


	/**
	 * Unselects and re-enables every item and removes any frame that a selection drew into an
	 * ImageView.
	 */
	public void clearItems() {
        View v;
        if (itemViews != null) {
	        for (int i = 0; i < itemViews.size(); i++) {
	            v = itemViews.get(i);
	            v.setSelected(false);
	            v.setEnabled(true);
	            if (v instanceof ImageView) {
	            	((ImageView)v).setImageBitmap(null);
	            }
	        }
        }
	}

	public void resetLineTags() {
	}
	
	protected HorizontalScrollView getScrollView() {
		return null;
	}


	public void onHide() {
	}
	
	public void onShow() {
	}
	
	/**
	 * Scrolls so that the tapped item's left edge sits two fifths of the screen from the left. On
	 * a 1080-pixel screen the offset is 432, so an item at x = 900 passes 468 to scrollItems.
	 * Without a scroll view nothing happens.
	 */
	@Override
	public void onClick(View v) {
		if (getScrollView() != null) {
			int[] loc = new int[2];
			v.getLocationOnScreen(loc);
			int screenWidth = activity.getScreenSize().x;
			int offset = screenWidth * 2 / 5;
			activity.scrollItems(loc[0] - offset, getScrollView());
		}
	}
}
