/*
 * Shows a horizontal strip of star makeup themes and applies the chosen one to the photo. The
 * fields without a modifier are shared with StarClickListener, which reads and writes selectedStar
 * and currentStar and uses the layout views. show2 fills the strip once through prepareItems, then
 * sends a click on the second item's image view through that listener. That click goes through the
 * listener's lock and 500 ms checks, so it can be ignored. applyStar shows a loading indicator and
 * runs StarMakeUpTask for any star other than Star0, with this panel or another MakeUpCallback as
 * the receiver.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.gallery3d.makeup.process.StarMakeUpTask;
import com.brarara.makeup.gallery3d.makeup.task.MakeUpCallback;

public class StarMakeUpPanel extends AdjustModel implements MakeUpCallback{
	String selectedStar, currentStar;
	private View starLayout;
	View starToMakeupLayout;
	LinearLayout starLinearLayout;
	HorizontalScrollView starScrollLayout;
	private String adjustTag = "makeup_adjust";
	protected int selectedIndex = -1;
	private String[] themeNames;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	private OnClickListener starClickListener = new StarClickListener(this);
	
	public StarMakeUpPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		prefs = activity.getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	

	private void loadThemes() {
		  String language = activity.getResources().getConfiguration().locale.getLanguage();
		  if (language.endsWith("zh")||language.endsWith("en")||MakeupConfig.multiLanguage) {
			  
		  } else {
			  
		  }
			
		 // Reads the theme names from the "theme_list" array by resource name. The list helper
		 // builds one item per name and wires each item to the shared click listener.
		 themeNames = activity.getResources().getStringArray(activity.getResources().getIdentifier("theme_list", "array", activity.getPackageName()));
		 activity.getListHelper().addThemeItems(starLinearLayout, themeNames, true, starClickListener);
	}
	
	@Override
	public void onHide2() {
		starLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void applyStar(int[] originalData, int[] positions, Bitmap original,boolean inPreview, MakeUpCallback callback) {
		// No star has been chosen, or Star0 (no makeup) is chosen, so no task is started.
		if(currentStar==null || currentStar.endsWith("Star0"))return;
		
		activity.showLoading();
		// The task gets two bitmaps: the given source and the panel's inherited bitmap field.
		new StarMakeUpTask(activity, positions, originalData, currentStar, callback).execute(original, bitmap);
	}


	@Override
	public void initView() {
		starLayout = activity.findViewById(R.id.makeup_star_layout);
		starLinearLayout = (LinearLayout) starLayout.findViewById(R.id.makeup_star_linear_layout);
		starScrollLayout = (HorizontalScrollView) starLayout.findViewById(R.id.star_scroll_layout);
		starToMakeupLayout = starLayout.findViewById(R.id.star_to_makeup_layout);
		starToMakeupLayout.setOnClickListener(starClickListener);
	}

	@Override
	public void show2() {
		super.show2();
		starLayout.setVisibility(View.VISIBLE);
		
		prepareItems();
		
		// Selects the second item automatically each time the panel is shown. Any star other than
		// the current one starts rendering at once.
		starClickListener.onClick(starLinearLayout.getChildAt(1).
				findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName())));
		
		
		//更新第二个动画
			ImageView iView = (ImageView) starLinearLayout.getChildAt(1).findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
			// The eyeroller animation is placed behind the second item's image and started.
			AnimationDrawable ad = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.makeup_anim_eyeroller);
            iView.setBackgroundDrawable(ad);
            ad.start();
	}
	
	@Override
	public void prepareItems() {
		// The strip is filled only once. Later calls leave the existing children and their
		// selection as they are.
		if(starLinearLayout.getChildCount()==0) {
			 loadThemes();
						// The first item is marked selected right after loading, and show2 then
						// moves the selection to the second item.
						ImageView imageView1 = (ImageView)starLinearLayout.getChildAt(0).findViewById(R.id.theme_selected);
						imageView1.setVisibility(View.VISIBLE);
						TextView textView = (TextView)starLinearLayout.getChildAt(0).findViewById(R.id.text);
						textView.setSelected(true);
		}

	}
	
	@Override
	public void clearItems() {
		for(int i=0; i<starLinearLayout.getChildCount(); i++) {
			ImageView imageView = (ImageView)starLinearLayout.getChildAt(i).findViewById(R.id.theme_selected);
			// Null checks let children without a marker or text view be skipped.
			if(imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			
			TextView img = (TextView)starLinearLayout.getChildAt(i).findViewById(R.id.text);
			if(img != null) {
				img.setSelected(false);
			}
		}
	}
	
	

}
