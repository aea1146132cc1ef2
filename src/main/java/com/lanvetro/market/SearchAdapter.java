/*
 * Builds ActivitySearch's result rows from SoftwareItem data on top of AsyncListAdapter, which
 * supplies the items, the loading and reloading layouts and the list view. Each row shows name,
 * description, a star image for the rating and an icon. The icon comes from the activity's
 * imageCache, only while loggedIn is true, and passes the activity's networkReady flag.
 * SearchImageCallback applies late icons by finding the row whose tag equals the icon URL.
 */
package com.lanvetro.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

class SearchAdapter extends AsyncListAdapter<SoftwareItem> {
    final ActivitySearch activity; 
    
    /**
     * Kept for SearchImageCallback, which searches it for the view tagged with a loaded URL.
     */
    ListView listView;
    
    public SearchAdapter(
    		ActivitySearch activity, 
    		ListView lv, 
    		Context context,
    		int loadingLayout, int reloadingLayout,
    		ImageLoader loader
    ) {
        super(
        		lv, context, 
        		loadingLayout, reloadingLayout, 
        		loader
        );
        
        listView = lv;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Recycled rows already hold their ItemViewHolder in the tag, so only new rows are
        // inflated and wrapped.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.mk_it_software, parent, false);            
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);        
        }
        else {
            holder = (ItemViewHolder)convertView.getTag();
        }
        
        SoftwareItem item = (SoftwareItem)getItem(position);
        
        TextView nameView = holder.getNameView();
        TextView descView = holder.getDescView();
        ImageView ratingView = holder.getRatingView();
        ImageView imageView = holder.getIconView();
        
        // Must come before loadImage so a callback that arrives at once can find this view. It
        // also overwrites the previous URL on a recycled row.
        imageView.setTag(item.iconUrl);
        Drawable cachedImage = null;
        // With loggedIn false, no request is made and cachedImage stays null.
        if (activity.loggedIn) {
        	cachedImage = activity.imageCache.loadImage(item.iconUrl, 
                    getListView(), activity.networkReady, new SearchImageCallback(this));
        }
        
        // Null means the icon is not cached yet. The placeholder replaces whatever a recycled row
        // was showing until the callback delivers the image.
        if (cachedImage == null) {
            imageView.setImageResource(R.drawable.mk_icon_empty);            
        }else{
        	imageView.setImageDrawable(cachedImage);
        }

        nameView.setText(item.name);
        descView.setText(item.description);
        // 0 to 5 pick the matching star image. Any other value falls to default and shows the
        // five-star image, so a rating of 6 displays like 5.
        switch (item.rating) {
        	case 0:
        		ratingView.setImageResource(R.drawable.mk_rating_0);
        		break;
        	case 1:
        		ratingView.setImageResource(R.drawable.mk_rating_1);
        		break;
        	case 2:
        		ratingView.setImageResource(R.drawable.mk_rating_2);
        		break;
        	case 3:
        		ratingView.setImageResource(R.drawable.mk_rating_3);
        		break;
        	case 4:
        		ratingView.setImageResource(R.drawable.mk_rating_4);
        		break;
        	case 5:
        		ratingView.setImageResource(R.drawable.mk_rating_5);
        		break;
        	default:
        		ratingView.setImageResource(R.drawable.mk_rating_5);
        		break;
        }
        
        return convertView;
    }
}
