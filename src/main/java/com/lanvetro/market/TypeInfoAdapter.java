/*
 * Binds SoftwareItem rows for the category and app lists, on top of AsyncListAdapter's paged
 * loading. Each row's icon comes from this adapter's own ImageCache. A held icon shows at once;
 * otherwise the placeholder shows, and SearchImageCallback later finds the row by its URL tag.
 */
package com.lanvetro.market;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.cache.ImageCache;
import com.lanvetro.market.model.ItemViewHolder;
import com.lanvetro.market.model.SoftwareItem;
import com.lanvetro.market.util.LoginResultStore;
import com.lanvetro.market.widget.AsyncListAdapter;
import com.lanvetro.market.widget.ImageLoader;

/**
 * Rows of the category lists and of the apps of a category; icons load while online.
 */
class TypeInfoAdapter extends AsyncListAdapter<SoftwareItem> {
	private static final int[] RATINGS = {R.drawable.mk_rating_0, R.drawable.mk_rating_1, R.drawable.mk_rating_2,
			R.drawable.mk_rating_3, R.drawable.mk_rating_4, R.drawable.mk_rating_5};
	final Activity activity;
	private final ImageCache imageCache = new ImageCache();
	/**
	 * Its isOnline result decides whether a missing icon may be downloaded or only read from the
	 * icon folder.
	 */
	private final LoginResultStore state;

	TypeInfoAdapter(Activity activity, ListView listView, Context context, int loadingLayout, int reloadingLayout, ImageLoader loader) {
		super(listView, context, loadingLayout, reloadingLayout, loader);
		this.activity = activity;
		state = new LoginResultStore(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.mk_it_software, parent, false);
			// The holder keeps the row's child views, so a recycled row skips the lookups.
			convertView.setTag(new ItemViewHolder(convertView));
		}
		ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
		SoftwareItem item = (SoftwareItem) getItem(position);
		ImageView icon = holder.getIconView();
		// SearchImageCallback finds the view by this tag. A recycled row gets its new URL here, so
		// an icon that arrives late for the old URL no longer lands in this row.
		icon.setTag(item.iconUrl);
		Drawable cachedImage = imageCache.load(item.iconUrl, getListView(), state.isOnline(), new SearchImageCallback(this));
		// Null means the icon is still loading or was not found, so the placeholder covers
		// whatever the recycled row showed before.
		if (cachedImage == null) {
			icon.setImageResource(R.drawable.mk_icon_empty);
		} else {
			icon.setImageDrawable(cachedImage);
		}
		holder.getNameView().setText(item.name);
		holder.getDescView().setText(item.description);
		holder.getRatingView().setImageResource(ratingImage(item.rating));
		return convertView;
	}

	/** The image of a rating 0 to 5; any other value shows the zero-rating image. */
	static int ratingImage(int rating) {
		// For example, 4 shows mk_rating_4, while 7 and -1 both show mk_rating_0.
		return RATINGS[rating >= 0 && rating <= 5 ? rating : 0];
	}
}
