/*
 * Runs the theme strip and its course link. initView must run first, since it finds every view and
 * measures the screen and item widths. show2 shows the layout and calls refresh, which builds the
 * items only the first time. Item taps, course-panel taps and course data arrive through
 * ThemeItemClickListener, ThemeToggleClickListener and ThemeDataListener, which share the
 * package-visible fields, above all selectedTag, currentTheme and courseData; courseData stays
 * null until data arrives. openCourse and closeCourse slide the toggle and text, and
 * HideAnimationListener hides the text after closing.
 */
package com.brarara.makeup.gallery3d.makeup.adjust2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.beautymakeup.course.CourseDataListener;
import com.brarara.makeup.beautymakeup.course.CourseLoader;
import com.brarara.makeup.common.MakeupConfig;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustEngine;
import com.brarara.makeup.gallery3d.makeup.module.BaseModule;
import com.brarara.makeup.school.SchoolDetailsActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Theme strip panel. It builds one item per entry of the "theme_list" array, marks the themes that
 * have course data (which CourseLoader fetches once the items are built), and shows a course link
 * for the current theme.
 */
public class ThemePanel extends AdjustModel {
	private String logTag = "makeup_adjust";
	private String[] themeNames;
	private View themeLayout;
	LinearLayout themesLayout;
	HorizontalScrollView themeScroll;
	protected int selectedIndex=-1;
	/**
	 * Full tag of the selected item, compared ignoring case so that repeat taps are dropped; null
	 * after clearItems.
	 */
	String selectedTag;
	/**
	 * Last path segment of the selected tag, such as Style3, used as the key into courseData and
	 * the adjust config.
	 */
	String currentTheme;
	/**
	 * The item listener passes its negation as the last argument of processTheme.
	 */
	public boolean isBusy;
	
	private int themeWidth;
	private int panelWidth;
	private LinearLayout courseLayout;
	View toggleView;
	private ImageView toggleIcon;
	TextView courseText;
	/**
	 * Maps a theme name to a map whose key is shown as the course text and whose value, kept as
	 * the text's tag, becomes the URL for openDetails.
	 */
	HashMap<String,HashMap<String, String>> courseData;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	public ThemePanel(MakeUpActivity aty, BaseModule module) {
		super(aty, module);
		prefs = aty.getPreferences(Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	private View.OnClickListener themeClickListener = new ThemeItemClickListener(this);

	private View.OnClickListener toggleClickListener = new ThemeToggleClickListener(this);

	private long animDuration = 300;
	private float offsetRatio = 0.3f;
	
	CourseDataListener dataListener = new ThemeDataListener(this);

	/**
	 * Checks the field for null but looks keys up in the argument; ThemeDataListener stores the
	 * field first, so both are the same map. Items whose tag matches get their course icon shown,
	 * and no icon is hidden again.
	 */
	void markCourseTags(HashMap<String, HashMap<String, String>> data) {
		if(courseData == null)
			Log.e("markTheme", "null == courseData");
		else {
			for(int i = 0; i < themesLayout.getChildCount(); i++) {
				View item = themesLayout.getChildAt(i);
				String tag = (String) item.getTag();
				int pos = tag.lastIndexOf(File.separator);
				String courseTag = tag.substring(pos+1);
				if(data.containsKey(courseTag)) {
					ImageView iv_tag = (ImageView)item.findViewById(R.id.course_tag);
					iv_tag.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	/**
	 * Opens the details screen with the URL in the "loadurl" extra and a custom transition.
	 */
	final void openDetails(String url) {
		Intent intent = new Intent(activity, SchoolDetailsActivity.class);
		intent.putExtra("loadurl", url);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.makeup_recommend_open_enter, R.anim.makeup_recommend_open_exit);
	}
	/**
	 * Each entry overwrites the text and tag, so a theme with several entries keeps whichever one
	 * the HashMap iterates last. While courseData is null, nothing changes.
	 */
	final void showCourse(String themename) {
		if(courseData != null) {
			if(courseData.containsKey(themename)) {
				Map<String, String> course = courseData.get(themename);
				for(Map.Entry<String, String> item : course.entrySet()) {
					courseText.setText(item.getKey());
					courseText.setTag(item.getValue());
				}
				showCoursePanel();
			} else {
				hideCoursePanel();
			}
		}
	}
	private void showCoursePanel() {
		if(!courseLayout.isShown()) {
			courseLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * isShown is false while any ancestor is hidden, so in that case the layout's own visibility
	 * is left as it is.
	 */
	private void hideCoursePanel() {
		if(courseLayout.isShown()) {
			courseLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * The cast makes the ratio a float division. Offsets are paired with RELATIVE_TO_SELF, so they
	 * count in widths of the animated view: a 1080 px screen with 192 px items gives 5.625 - 1 -
	 * 0.3 = 4.325. closeCourse uses the same positions in reverse.
	 */
	final void openCourse() {
		float px = (float)panelWidth/themeWidth;
		float offsetX = px-1-offsetRatio;
		Log.e("move_scale", offsetX+"");
		TranslateAnimation toggleHeaderAnim = AdjustEngine.translate(Animation.RELATIVE_TO_SELF,
				offsetX, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, animDuration);
		TranslateAnimation textAnim = AdjustEngine.translate(Animation.RELATIVE_TO_SELF,
				1f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, animDuration);
		toggleView.startAnimation(toggleHeaderAnim);
		// setAnimation attaches the slide without starting it, and it runs once the now-visible
		// text is drawn.
		courseText.setAnimation(textAnim);
		courseText.setVisibility(View.VISIBLE);
		toggleIcon.setImageResource(R.drawable.makeup_course_close);
	}
	final void closeCourse() {
		float px = (float)panelWidth/themeWidth;
		TranslateAnimation toggleHeaderAnim = AdjustEngine.translate(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				px-1-offsetRatio, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, animDuration);
		Animation textAnim = AdjustEngine.translate(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				1f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, animDuration);
		
		toggleView.startAnimation(toggleHeaderAnim);
		
		// Without this listener, the text would stay visible after sliding out.
		textAnim.setAnimationListener(hideListener );
		courseText.startAnimation(textAnim);
		toggleIcon.setImageResource(R.drawable.makeup_course_open);
	}
	Animation.AnimationListener hideListener = new HideAnimationListener(this);
	/**
	 * The course loader starts only after the items exist, because markCourseTags walks them.
	 */
	private void loadThemes() {
		String locale = activity.getResources().getConfiguration().locale.getLanguage();
		if(locale.endsWith("zh") || locale.endsWith("en") || MakeupConfig.multiLanguage) {
			int resid = activity.getResources().getIdentifier("theme_list", "array", activity.getPackageName());
			themeNames = activity.getResources().getStringArray(resid);
		} else {
			int resid = activity.getResources().getIdentifier("theme_list", "array", activity.getPackageName());
			themeNames = activity.getResources().getStringArray(resid);
		}
		activity.getItemBuilder().buildItems(themesLayout, themeNames, true, themeClickListener);
		new CourseLoader(activity, dataListener).execute();
	}
	private void restartApp() {
		Toast.makeText(activity, "Loading error, restart!", Toast.LENGTH_SHORT).show();
		Intent i = activity.getPackageManager()
                .getLaunchIntentForPackage(activity.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
	/**
	 * Hides only the theme layout and does not call AdjustModel.hide.
	 */
	@Override
	public void hide() {
		themeLayout.setVisibility(View.GONE);
	}

	@Override
	public void initView() {
		themeLayout = activity.findViewById(R.id.makeup_theme_layout);
		themesLayout = (LinearLayout) themeLayout.findViewById(R.id.makeup_themes_layout);
		themeScroll = (HorizontalScrollView) themeLayout.findViewById(R.id.theme_scroll_layout);
		courseLayout = (LinearLayout) themeLayout.findViewById(R.id.theme_course_layout);
		toggleView = courseLayout.findViewById(R.id.theme_course_toggle);
		toggleIcon = (ImageView) courseLayout.findViewById(R.id.theme_course_icon);
		courseText = (TextView) courseLayout.findViewById(R.id.theme_course_text);
		toggleView.setOnClickListener(toggleClickListener);
		courseText.setOnClickListener(toggleClickListener);
		// the toggle slides across the theme strip, in widths of a theme item
		panelWidth = activity.getScreenSize().x;
		// themeWidth is 64 dp converted to pixels by activity.dp, and panelWidth is the screen
		// width in pixels.
		themeWidth = activity.dp(64);
	}
	@Override
	public void show2() {
		super.show2();
		themeLayout.setVisibility(View.VISIBLE);
		refresh();
	}
	@Override
	public void refresh() {
		// Items are built only while the strip is empty, so later calls change nothing. The first
		// item is then highlighted, but selectedTag stays unset, and an empty theme_list leaves
		// getChildAt(0) null.
		if (themesLayout.getChildCount() == 0) {
			loadThemes();
			ImageView iv = (ImageView)themesLayout.getChildAt(0).findViewById(R.id.theme_selected);
			iv.setVisibility(View.VISIBLE);
			TextView tv = (TextView)themesLayout.getChildAt(0).findViewById(R.id.text);
			tv.setSelected(true);
		}
	}
	/**
	 * Clearing selectedTag lets the next tap on the previous theme be processed instead of
	 * ignored.
	 */
	@Override
	public void clearItems() {
		ImageView iv;
		TextView tv;
		for (int i = 0; i < themesLayout.getChildCount(); i++) {
			iv = (ImageView)themesLayout.getChildAt(i).findViewById(R.id.theme_selected);
			iv.setVisibility(View.GONE);
			tv = (TextView)themesLayout.getChildAt(i).findViewById(R.id.text);
			tv.setSelected(false);
		}
		selectedTag=null;
	}
	/**
	 * The key is a theme name such as Style3. Any Throwable is logged, and the result is null if
	 * the array was never allocated, or partly filled with trailing zeros after a failure partway
	 * through.
	 */
	public int[] parseAdjustArray(String key) {
		int[] adjust = null;
		JSONObject jsonObj =activity.getAdjustConfig();
		try {
			JSONArray themeArray = jsonObj.getJSONArray(key);
			adjust = new int[themeArray.length()];
			for (int i=0; i<themeArray.length(); i++) {
				adjust[i] = themeArray.getInt(i);
			}
		} catch (Throwable e) {
			Log.e("MakeupAdjust", "combineAdjustArray", e);
		}
		return adjust;
	}
	/**
	 * Simulates a tap on the image of the item the intent's "makeup_theme" names (try-on's choice),
	 * by default the second, which still passes the lock and 500 ms checks in the listener. Any
	 * throw, such as too few items, restarts the app.
	 */
	public void performDefault() {
		try{
			// Passes the item's "imageview" child, which is the view ThemeItemClickListener
			// compares against to move the highlight.
			int resid = activity.getResources().getIdentifier("imageview", "id", activity.getPackageName());
			View default_make = themesLayout.getChildAt(activity.getIntent().getIntExtra("makeup_theme", 1)).findViewById(resid);
			themeClickListener.onClick(default_make);
		}catch (Throwable e) {
			Log.e(logTag, "doDefault", e);
			restartApp();
		}
	}
}
