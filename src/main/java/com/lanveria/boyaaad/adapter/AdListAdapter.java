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

		ScreenInfo.setScreenMetrics(dm);

		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.adContainer
				.getLayoutParams();

		if (ScreenInfo.isLandscape(context)) {
			params1.width = (int) (dm.heightPixels * 0.8 / 3 - 5
					* ScreenInfo.density);

			params1.height = (int) (dm.heightPixels * 0.8 / 3 - 5
					* ScreenInfo.density);
		} else {

			params1.width = (int) (dm.widthPixels * 0.8 / 3 - 5
					* ScreenInfo.density);
			params1.height = (int) (dm.widthPixels * 0.8 / 3 - 5
					* ScreenInfo.density);
		}

		FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) holder.adBadge
				.getLayoutParams();

		FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) holder.adImage
				.getLayoutParams();

		int width = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		holder.adTitle.measure(width, height);
		params3.height = (int) (params1.height
				- holder.adTitle.getMeasuredHeight() - 13 * ScreenInfo.density);
		params3.width = (int) (params1.height
				- holder.adTitle.getMeasuredHeight() - 13 * ScreenInfo.density);

		params2.height = (int) (params3.height * 0.5);
		params2.width = (int) (params3.height * 0.5);

		holder.adBadge.setLayoutParams(params2);
		holder.adContainer.setLayoutParams(params1);
		holder.adImage.setLayoutParams(params3);

		AdItem item = items.get(position);
		if (item != null) {

			holder.adTitle.setText(item.getTitle());

			String url = null;
			float density = ScreenInfo.density;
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
