/*
 * Callback for image loads; onComplete may receive a null view when the load had no target.
 */
package com.lanveria.boyaaad.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.boyaaad.http.ApiException;

public interface ImageListener {

	public void onComplete(String uri, ImageView view, Bitmap bitmap);
	
	public void onError(ApiException result);
	
}
