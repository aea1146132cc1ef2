/*
 * Applies an icon that finished loading to the matching row of a ResourceInfoAdapter's list. A
 * null drawable shows the placeholder icon.
 */
package com.lanvetro.market;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.ImageCallback;

class ResourceImageCallback implements ImageCallback {
    final ResourceInfoAdapter adapter;
    
    ResourceImageCallback(ResourceInfoAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        // The lookup uses the URL the adapter stored as the row tag. If the row was recycled for
        // another item, nothing matches and the image is ignored.
        ImageView imageViewByTag = (ImageView)adapter.listView.findViewWithTag(imageUrl);
        // A null view means the row is no longer on screen, so there is nothing to update.
        if (imageViewByTag != null) {
        	if (imageDrawable != null) {
                imageViewByTag.setImageDrawable(imageDrawable);
        	}
        	else {
        		imageViewByTag.setImageResource(R.drawable.mk_icon_empty);
        	}
        }
    }
}
