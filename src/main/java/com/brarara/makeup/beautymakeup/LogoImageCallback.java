/*
 * Receives an asynchronously loaded image and converts it to a bitmap through the activity. It
 * rounds the corners with radius 100 and sets the result on the activity's logo view. A null
 * drawable or a missing logo view leaves the view untouched.
 */
package com.brarara.makeup.beautymakeup;

import android.graphics.drawable.Drawable;

import com.brarara.makeup.school.AsyncImageLoader;
import com.brarara.makeup.school.BitmapUtils;

class LogoImageCallback implements AsyncImageLoader.ImageCallback {

    final AboutMakeupActivity activity;

    LogoImageCallback(AboutMakeupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void imageLoaded(Drawable drawable, String url) {
        if (activity.logoImage != null
                && drawable != null) {
            activity.logoImage.setImageBitmap(BitmapUtils.toRoundCorner(
                    activity.toBitmap(drawable), 100.0F));
        }
    }
}
