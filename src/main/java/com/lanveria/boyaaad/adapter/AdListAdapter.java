/*
 * Builds the grid cells for a list of ad items, reusing row views through an AdViewHolder stored
 * in each row's tag. Each call to getView sizes the cell from the current display metrics, makes
 * the image a square that fills the cell below the title, and makes the badge half the image's
 * size. It then sets the title and loads the image variant that matches the screen density through
 * ImageLoader, with AdConstants.PLACEHOLDER shown until it arrives.
 */
package com.lanveria.boyaaad.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.boyaaad.AdConstants;
import com.lanveria.boyaaad.AdLayoutIds;
import com.lanveria.boyaaad.AdViewIds;
import com.lanveria.boyaaad.device.ScreenInfo;
import com.lanveria.boyaaad.bean.AdItem;
import com.lanveria.boyaaad.image.ImageLoader;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class AdListAdapter extends BaseAdapter {

	/**
	 * Backing list; when null, getCount reports 0, but getView and getAdItem index it directly and
	 * so rely on the position being below getCount.
	 */
	List<AdItem> items;
	Context context;
	private LayoutInflater inflater;

	public AdListAdapter(Context context, List<AdItem> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public Object getItem(int position) {
		return getAdItem(position);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AdViewHolder holder = null;

		// Inflates and looks up the views only for a new row; a recycled row gets its AdViewHolder
		// back from the tag set below.
		if (convertView == null) {
			convertView = inflater.inflate(AdLayoutIds.AD_ITEM, null);
			holder = new AdViewHolder();
			holder.adContainer = (RelativeLayout) convertView
					.findViewById(AdViewIds.AD_CONTAINER);
			holder.adImage = (ImageView) convertView
					.findViewById(AdViewIds.AD_IMAGE);
			holder.adTitle = (TextView) convertView
					.findViewById(AdViewIds.AD_TITLE);
			holder.adDivider = (View) convertView
					.findViewById(AdViewIds.AD_DIVIDER);
			holder.adBadge = (ImageView) convertView
					.findViewById(AdViewIds.AD_BADGE);

			convertView.setTag(holder);
		} else {
			holder = (AdViewHolder) convertView.getTag();
		}

		DisplayMetrics dm = new DisplayMetrics();

		dm = context.getResources().getDisplayMetrics();

		// Passes the current metrics to ScreenInfo before its orientation check and density are
		// read below.
		ScreenInfo.setScreenMetrics(dm);

		RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) holder.adContainer
				.getLayoutParams();

		// The cell is a square, a third of 80% of the screen height in landscape or of the width
		// in portrait, minus 5dp; e.g. a 1080 px wide portrait screen at density 3 gives 1080 *
		// 0.8 / 3 - 15 = 273 px.
		if (ScreenInfo.isLandscape(context)) {
			containerParams.width = (int) (dm.heightPixels * 0.8 / 3 - 5
					* ScreenInfo.density);

			containerParams.height = (int) (dm.heightPixels * 0.8 / 3 - 5
					* ScreenInfo.density);
		} else {

			containerParams.width = (int) (dm.widthPixels * 0.8 / 3 - 5
					* ScreenInfo.density);
			containerParams.height = (int) (dm.widthPixels * 0.8 / 3 - 5
					* ScreenInfo.density);
		}

		FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams) holder.adBadge
				.getLayoutParams();

		FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.adImage
				.getLayoutParams();

		int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		// Measures the title unconstrained so that its natural height can be taken out of the cell
		// height for the image.
		holder.adTitle.measure(widthSpec, heightSpec);
		// The image is a square of the cell height minus the title and 13dp; e.g. a 273 px cell
		// with a 48 px title at density 3 gives 273 - 48 - 39 = 186 px.
		imageParams.height = (int) (containerParams.height
				- holder.adTitle.getMeasuredHeight() - 13 * ScreenInfo.density);
		imageParams.width = (int) (containerParams.height
				- holder.adTitle.getMeasuredHeight() - 13 * ScreenInfo.density);

		// The badge is half the image side, e.g. 93 px for a 186 px image.
		badgeParams.height = (int) (imageParams.height * 0.5);
		badgeParams.width = (int) (imageParams.height * 0.5);

		holder.adBadge.setLayoutParams(badgeParams);
		holder.adContainer.setLayoutParams(containerParams);
		holder.adImage.setLayoutParams(imageParams);

		AdItem item = items.get(position);
		// A null entry keeps the recycled title and image but still gets the new sizes.
		if (item != null) {

			holder.adTitle.setText(item.getTitle());

			String url = null;
			float density = ScreenInfo.density;
			// Density picks the image: below 1.0 (e.g. 0.75) uses ldpi, 1.0 up to 1.4 (e.g. 1.33)
			// uses mdpi, and 1.4 or more (e.g. 2.0) uses hdpi.
			if (density >= 1.0f && density < 1.4f) {
				url = item.getImageMdpi();

			} else if (density >= 1.4f) {
				url = item.getImageHdpi();
			} else {
				url = item.getImageLdpi();
			}

			ImageLoader.getInstance().display(url, holder.adImage,
					AdConstants.PLACEHOLDER);

		}

		return convertView;

	}

	public AdItem getAdItem(int position) {
		return items.get(position);
	}
}
