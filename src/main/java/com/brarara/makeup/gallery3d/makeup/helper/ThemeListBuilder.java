/*
 * Fills LinearLayouts with clickable makeup thumbnails read from subfolders of
 * MakeUpActivity.baseDir/res. Resource lists are split over two child rows, after a leading "none"
 * item. Theme lists use inflated makeup_theme_item views, starting with a built-in Style0 entry
 * and with optional labels. Each item's tag is baseDir plus its file name without extension, and
 * that tag is what the shared click listener sees. loadItems, reloadItems, buildItems and
 * addThemeItems only forward to the builders.
 */
package com.brarara.makeup.gallery3d.makeup.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.brarara.makeup.util.ResourceHelper;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ThemeListBuilder {
	/** The lists that the source center has more items for: they end with a "more" item. */
	private static final List<String> MORE_KEYS = Arrays.asList("Lips", "Shadow", "Line", "Lash", "Eyebrow");
	private MakeUpActivity activity;
	public ThemeListBuilder(MakeUpActivity a){
		activity=a;
	}
		/**
		 * Parses the number between the key prefix and the last dot, e.g. "Lips12.png" with key
		 * "Lips" gives 12; a name that doesn't fit this pattern throws NumberFormatException.
		 */
		private static int parseIndex(String name,String key){
			return Integer.parseInt(name.substring(key.length(), name.lastIndexOf(".")));
		}
		
		/**
		 * Sorts in place, ascending by parsed number, so "Lips10" follows "Lips2", unlike a string
		 * sort. Each outer pass swaps the smallest remaining entry into slot i, and the numbers
		 * are parsed again on every comparison.
		 */
		private static void sortByIndex(String[] list,String key){
			String temp;
			for (int i = 0; i < list.length; i++) {
				for (int j = i; j < list.length; j++) {
					if(parseIndex(list[i], key)>parseIndex(list[j], key)){
						temp=list[i];
						list[i]=list[j];
						list[j]=temp;
					}
				}
			}
		}
		
		public void addResourceItems(LinearLayout ll, final String key, OnClickListener lis, int tagType){
			addResourceItemsWithLabels(ll, key, lis, tagType, false);
		}

		public void loadItems(LinearLayout ll, String key, OnClickListener lis, int tagType){
			addResourceItems(ll, key, lis, tagType);
		}

		public void reloadItems(LinearLayout ll, String key, OnClickListener lis, int tagType, boolean withLabels){
			addResourceItemsWithLabels(ll, key, lis, tagType, withLabels);
		}

		public void buildItems(LinearLayout ll, String[] colors, boolean withLabels, OnClickListener lis){
			addStyleThemes(ll, colors, withLabels, lis);
		}

		public void addThemeItems(LinearLayout ll, String[] colors, boolean withLabels, OnClickListener lis){
			addStarThemes(ll, colors, withLabels, lis);
		}
		
		@SuppressWarnings("deprecation")
		public void addResourceItemsWithLabels(LinearLayout ll, final String key, OnClickListener lis, int tagType, boolean withLabels){
			// Expects ll to hold two LinearLayout rows at children 0 and 1. Example: with 7 files,
			// size = 3, so row one gets the none item plus 3 thumbnails and row two gets 4
			// thumbnails plus any "more" item.
			LinearLayout subLl1 = (LinearLayout) ll.getChildAt(0);
			LinearLayout subLl2 = (LinearLayout) ll.getChildAt(1);
			subLl1.removeAllViews();
			subLl2.removeAllViews();
			String head = MakeUpActivity.baseDir+File.separator;
			LayoutParams childParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			childParam.leftMargin=activity.dp(10);
			childParam.topMargin=activity.dp(5);
			childParam.bottomMargin=activity.dp(5);
			String resPath = MakeUpActivity.baseDir+File.separator+"res/"+key;
			File resDir = new File(resPath);
			String[] list = resDir.list();
			if(list==null){
				Log.e("ResourceLoader", key+" no found");
			}else{
				sortByIndex(list,key);
				ImageView imageView = new ImageView(activity);
                // The int 0 is appended as text, so the none item's tag is baseDir/Lips0 for key
                // "Lips".
                imageView.setTag(head+key+0);
                imageView.setBackgroundResource(ResourceHelper.getResourceId(activity, "makeup_adjust_none", "drawable"));
                // View.setTag(int, Object) requires the key to be a resource id, so tagType must
                // be one. The none item is marked 0 and every file item -1.
                imageView.setTag(tagType, Integer.valueOf(0));
                imageView.setOnClickListener(lis);
                subLl1.addView(imageView, childParam);
				
				int size = list.length/2;
				for (int i = 0; i < list.length; i++) {
					imageView = new ImageView(activity);
					Bitmap bitmap = BitmapUtils.loadBitmap(activity, resPath+File.separator+list[i]);
					imageView.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
					// The tag is cut at the first dot, so a file name with two dots keeps only the
					// part before the first one.
					imageView.setTag(head+list[i].subSequence(0, list[i].indexOf(".")));
					imageView.setOnClickListener(lis);
	                imageView.setTag(tagType, Integer.valueOf(-1));
					if (i < size){
						subLl1.addView(imageView, childParam);
					}else{
						subLl2.addView(imageView, childParam);
					}
				}
				if (MORE_KEYS.contains(key)) {
					// The "more" item gets the same listener but no tag.
					TextView more = new TextView(activity);
					more.setText(R.string.makeup_more);
					more.setOnClickListener(lis);
					subLl2.addView(more, childParam);
				}
			}
		}
		
		
		/**
		 * Clears ll and adds Style0 from a built-in drawable, then one inflated item per file in
		 * res/style, in numeric order. With labels on, each item's text is the string resource
		 * named after the file, e.g. "Style3"; the colors entry set first is overwritten, but
		 * colors must still have at least as many entries as files.
		 */
		public void addStyleThemes(LinearLayout ll, String[] colors, boolean withLabels,OnClickListener lis){
			ll.removeAllViews();
			String head = MakeUpActivity.baseDir+File.separator;
			LayoutParams childParam2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			childParam2.bottomMargin = activity.dp(3);
			View view = View.inflate(activity.getApplicationContext(), activity.getResources().getIdentifier("makeup_theme_item", "layout", activity.getPackageName()), null);
			ImageView imageview = (ImageView) view.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
			TextView text = (TextView) view.findViewById(activity.getResources().getIdentifier("text", "id", activity.getPackageName()));
			if(withLabels) {
				int id = ResourceHelper.getResourceId(activity, "Style0", "string");
				text.setText(activity.getString(id));
			}
			imageview.setBackgroundResource(ResourceHelper.getResourceId(activity, "makeup_style0", "drawable"));
			imageview.setOnClickListener(lis);
			imageview.setTag(head+"Style0");
			view.setTag(head+"Style0");
			ll.addView(view, childParam2);
			// the later items take their own params, so the margin leaves the first item's alone
			childParam2 = new LayoutParams((ViewGroup.MarginLayoutParams) childParam2);
			childParam2.leftMargin=activity.dp(4);
			String path = MakeUpActivity.baseDir+File.separator+"res/style";
			String[] list = styleFiles();
			// Without the folder only the Style0 item stays in the list.
			if (list==null) {
				Log.e("ResourceLoader", "Theme no found");
				return ;
			}
			for (int i = 0; i < list.length; i++) {
			    view = View.inflate(activity.getApplicationContext(), activity.getResources().getIdentifier("makeup_theme_item", "layout", activity.getPackageName()), null);
				imageview = (ImageView) view.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
				text = (TextView) view.findViewById(activity.getResources().getIdentifier("text", "id", activity.getPackageName()));
				if(withLabels) {
					text.setText(colors[i]);
					String name = (String)list[i].subSequence(0, list[i].indexOf("."));
					int id = ResourceHelper.getResourceId(activity, name, "string");
					text.setText(activity.getString(id));
				}
				String temp = path+File.separator+list[i];
				Bitmap bitmap =null;
				bitmap = BitmapUtils.loadBitmap(activity, temp);
				imageview.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
				imageview.setTag(head+list[i].subSequence(0, list[i].indexOf(".")));
				view.setTag(head+list[i].subSequence(0, list[i].indexOf(".")));
				imageview.setOnClickListener(lis);
				ll.addView(view, childParam2);
			}
		}
		
		/** The files of res/style (the themes after Style0) sorted by number; null without the folder. */
		public static String[] styleFiles() {
			String[] list = new File(MakeUpActivity.baseDir+File.separator+"res/style").list();
			if (list != null) {
				sortByIndex(list, "Style");
			}
			return list;
		}

		public void applyConfig(int[] ids, JSONObject jo) {
			
		}
		
		public void addStarThemes(LinearLayout ll, String[] colors, boolean withLabels,OnClickListener lis){
			// Works like addStyleThemes, but the first item is tagged Star0 while reusing the
			// Style0 drawable and label. The star files come from a fixed list of seven, shown in
			// that written order rather than by number. With labels on, colors needs at least
			// seven entries.
			ll.removeAllViews();
			String head = MakeUpActivity.baseDir+File.separator;
			LayoutParams childParam2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			childParam2.topMargin = activity.dp(3);
			childParam2.bottomMargin = activity.dp(3);
			View view = View.inflate(activity.getApplicationContext(), activity.getResources().getIdentifier("makeup_theme_item", "layout", activity.getPackageName()), null);
			ImageView imageview = (ImageView) view.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
			TextView text = (TextView) view.findViewById(activity.getResources().getIdentifier("text", "id", activity.getPackageName()));
			if(withLabels) {
				int id = ResourceHelper.getResourceId(activity, "Style0", "string");
				text.setText(activity.getString(id));
			}
			imageview.setBackgroundResource(ResourceHelper.getResourceId(activity, "makeup_style0", "drawable"));
			imageview.setOnClickListener(lis);
			imageview.setTag(head+"Star0");
			view.setTag(head+"Star0");
			ll.addView(view, childParam2);
			// the later items take their own params, so the margin leaves the first item's alone
			childParam2 = new LayoutParams((ViewGroup.MarginLayoutParams) childParam2);
			childParam2.leftMargin=activity.dp(4);
			String path = MakeUpActivity.baseDir+File.separator+"res/star";
			String[] list = new String[]{"Star8.jpg","Star1.jpg","Star2.jpg","Star3.jpg","Star7.jpg","Star9.jpg","Star6.jpg"};
			for (int i = 0; i < list.length; i++) {
			    view = View.inflate(activity.getApplicationContext(), activity.getResources().getIdentifier("makeup_theme_item", "layout", activity.getPackageName()), null);
				imageview = (ImageView) view.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
				text = (TextView) view.findViewById(activity.getResources().getIdentifier("text", "id", activity.getPackageName()));
				if(withLabels) {
					text.setText(colors[i]);
					String name = (String)list[i].subSequence(0, list[i].indexOf("."));
					int id = ResourceHelper.getResourceId(activity, name, "string");
					text.setText(activity.getString(id));
				}
				String temp = path+File.separator+list[i];
				Bitmap bitmap =null;
				bitmap = BitmapUtils.loadBitmap(activity,temp);
				imageview.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),bitmap));
				imageview.setTag(head+list[i].subSequence(0, list[i].indexOf(".")));
				view.setTag(head+list[i].subSequence(0, list[i].indexOf(".")));
				imageview.setOnClickListener(lis);
				ll.addView(view, childParam2);
			}
		}
}
