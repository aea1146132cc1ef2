/*
 * Handles a tap on a theme item's image. The tap is dropped while the photo view is locked, when
 * ClickThrottle.isFastClick(500L) is true, or when its tag matches the selected tag ignoring case.
 * Otherwise it sets the current theme and course link, records a statistics event, scrolls the
 * strip and moves the highlight. It then either resets to the source image for Style0 or processes
 * the theme's adjust array.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.gallery3d.util.ClickThrottle;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.helper.StatisticsUtils;

import java.io.File;

class ThemeItemClickListener implements View.OnClickListener {

	private final ThemePanel panel;
	
	ThemeItemClickListener(ThemePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if(panel.activity.getPhotoView().isLocked())
			return;
		if(ClickThrottle.isFastClick(500L))
			return;
		v.getId();
		panel.activity.getResources().getIdentifier("makeup_random", "id", panel.activity.getPackageName());
		String selectTag = (String) v.getTag();
		if(panel.selectedTag!=null && selectTag.equalsIgnoreCase(panel.selectedTag)){
			return;
		}

		// The theme name is the last path segment of the tag, so .../Style3 gives Style3 and the
		// event "theme3"; a suffix that is not an integer makes parseInt throw after currentTheme
		// has changed but before selectedTag is set.
		int pos = selectTag.lastIndexOf(File.separator);
		panel.currentTheme = selectTag.substring(pos+1);
		panel.showCourse(panel.currentTheme);
		int theme_seq  = Integer.parseInt(panel.currentTheme.substring("Style".length()));
		panel.selectedTag = selectTag;
		StatisticsUtils.recordEvent(panel.activity, "theme"+theme_seq);
		
		int[] resetLocation = new int[2];  
        v.getLocationOnScreen(resetLocation);
        int theme_width = panel.activity.getScreenSize().x;
        // The scroll target is the item's screen x minus two fifths of the screen width, so an
        // item at x 900 on a 1080-wide screen gives 900 - 432 = 468.
        int locationX = resetLocation[0] - theme_width * 2 /5;
        panel.activity.scrollList(locationX,panel.themeScroll);
		
		// 重置UI
		ImageView iv_selected;
		TextView tv;
		for (int i = 0; i < panel.themesLayout.getChildCount(); i++) {
			iv_selected = (ImageView) panel.themesLayout.getChildAt(i).findViewById(R.id.theme_selected);
			tv = (TextView) panel.themesLayout.getChildAt(i).findViewById(R.id.text);
			int imgid = panel.activity.getResources().getIdentifier("imageview", "id", panel.activity.getPackageName());
			// Only the child that holds the tapped image is marked selected; every other child is
			// cleared.
			if(v==panel.themesLayout.getChildAt(i).findViewById(imgid)){
				iv_selected.setVisibility(View.VISIBLE);
				tv.setSelected(true);
			}else{
				iv_selected.setVisibility(View.GONE);
				tv.setSelected(false);
			}
			
		}
		// Style0 restores the default adjusts and the source image. The result bitmap is replaced
		// only if one exists, and selectedTag is rebuilt from themePath, so later taps compare
		// against that form.
		if (panel.selectedTag.endsWith("Style0")) {
			panel.editState.setAdjusts(AdjustEngine.defaultAdjusts());
			if(panel.activity.getResultBitmap()!=null){
            	panel.activity.setResultBitmap(panel.activity.getSourceBitmap().copy(Bitmap.Config.ARGB_8888, false));
            }
            panel.activity.setFilteredBitmap(panel.activity.getSourceBitmap().copy(Bitmap.Config.ARGB_8888, false));
			panel.activity.getPhotoView().setImageBitmap(panel.activity.getSourceBitmap());
			panel.selectedTag = MakeUpActivity.themePath + File.separator + "Style0";
		} else {
			int[] adjustDiff = panel.parseAdjustArray(panel.currentTheme);
			panel.processTheme(adjustDiff, panel.activity.getFilteredBitmap(), !panel.isBusy);
		}
	}
}
