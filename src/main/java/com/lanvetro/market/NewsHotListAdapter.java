/*
 * Fills recycled mk_it_software rows for ActivityNewsHotList with an item's title, description,
 * rating image and icon. Each icon view is tagged with its icon URL. While the activity is logged
 * in, the icon is requested from the activity's image cache with a NewsHotImageCallback, which
 * later finds the view again by that tag. A drawable the cache returns at once is shown directly;
 * otherwise the empty icon stays until the callback replaces it.
 */
package com.lanvetro.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.ItemViewHolder;
import com.lanvetro.market.model.SoftwareItem;
import com.lanvetro.market.widget.AsyncListAdapter;
import com.lanvetro.market.widget.ImageLoader;

class NewsHotListAdapter extends AsyncListAdapter<SoftwareItem>  {
	
	final ActivityNewsHotList activity;
	/**
	 * Kept so NewsHotImageCallback can search this list for the view tagged with a loaded URL.
	 */
	ListView listView;
	
	public NewsHotListAdapter(ActivityNewsHotList activity, ListView listView, Context context, int loadingLayout, int reloadingLayout, ImageLoader imageLoader) {
		super(listView, context, loadingLayout, reloadingLayout, imageLoader);
		this.activity = activity;
		this.listView = listView;
	}

  @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    View v;
    ItemViewHolder holder;
    // New rows store their ItemViewHolder as the row tag and recycled rows read it back, so the
    // row tag must hold only the holder.
    if(convertView==null){
      LayoutInflater inflater = activity.getLayoutInflater();
      v = inflater.inflate(R.layout.mk_it_software, parent, false);
      holder = new ItemViewHolder(v);
      v.setTag(holder);
    }else{
      v = convertView;
      holder = (ItemViewHolder) v.getTag();
    }
    
    SoftwareItem p = (SoftwareItem) getItem(position);
    
    TextView title = holder.titleView();
    TextView desc = holder.descView();
    ImageView rating = holder.ratingView();
    ImageView icon = holder.iconView();
    // Retagging a recycled icon means a late load for its old URL no longer finds this view.
    icon.setTag(p.iconUrl);
    
    Drawable cachedImage = null;
    if(activity.loggedIn){
      cachedImage = activity.imageCache.load(p.iconUrl, getListKey(), activity.online, new NewsHotImageCallback(this));
    }
    
    // Also taken when not logged in, because no load is requested then.
    if (cachedImage == null) {
      icon.setImageResource(R.drawable.mk_icon_empty);
    } else {
      icon.setImageDrawable(cachedImage);
    }
    
    title.setText(p.title);
    desc.setText(p.description);
    
    // Ratings 0 to 5 map to their drawables; any other value, such as 9, shows mk_rating_0.
    switch (p.rating) {
    case 0:
      rating.setImageResource(R.drawable.mk_rating_0);
      break;
    case 1:
      rating.setImageResource(R.drawable.mk_rating_1);
      break;
    case 2:
      rating.setImageResource(R.drawable.mk_rating_2);
      break;
    case 3:
      rating.setImageResource(R.drawable.mk_rating_3);
      break;
    case 4:
      rating.setImageResource(R.drawable.mk_rating_4);
      break;
    case 5:
      rating.setImageResource(R.drawable.mk_rating_5);
      break;
    default:
      rating.setImageResource(R.drawable.mk_rating_0);
    }
    
    return v;
	}
}
