/*
 * Shows a finished icon load in the NewsTopsListAdapter row whose icon is still tagged with that
 * URL, using mk_icon_empty when the image is null, and does nothing once no visible row carries
 * that tag.
 */
package com.lanvetro.market;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brarara.boyaacamera.R;
import com.lanvetro.market.model.ImageCallback;

class NewsTopsImageCallback implements ImageCallback {
  
  final NewsTopsListAdapter adapter;
  
  NewsTopsImageCallback(NewsTopsListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onImageLoaded(Drawable image, String url) {
    ImageView icon = (ImageView) adapter.listView.findViewWithTag(url);
    if (icon != null) {
      if (image != null) {
        icon.setImageDrawable(image);
      } else {
        icon.setImageResource(R.drawable.mk_icon_empty);
      }
    }
  }
}
