/*
 * Shows a loaded bitmap in an ImageView, or an error resource when loading fails.
 */
package com.lanveria.boyaaad.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.boyaaad.http.ApiException;

class ImageViewCallback implements ImageListener{

	private final ImageView view;
	private final int errorResId;
	private final int loadingResId;
	
	
	ImageViewCallback(int loadingResId, ImageView viewIn, int errorResId){

		this.loadingResId=loadingResId;
		this.view=viewIn;
		this.errorResId=errorResId;
	}
	
	@Override
	public void onError(ApiException result) {
		if(errorResId!=0 && view!=null)
			view.setImageResource(errorResId);
		
	}

	/**
	 * Uses the view passed in, not the stored one; a null bitmap shows errorResId, and 0 means no
	 * error image is set.
	 */
	@Override
	public void onComplete(String uri, ImageView view, Bitmap bitmap) {
		if(bitmap!=null && view !=null)
			view.setImageBitmap(bitmap);
		else{
			if(errorResId!=0 && view !=null){
				view.setImageResource(errorResId);
			}
		}
	}

}
