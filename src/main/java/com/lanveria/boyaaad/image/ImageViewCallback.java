package com.lanveria.boyaaad.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lanveria.boyaaad.http.ApiException;

class ImageViewCallback implements ImageListener{

	private final ImageView view;
	private final int errorResId;
	private final int loadingResId;
	
	
	/**
	 * Arguments are the loading resource id, the view, then the error resource id.
	 */
	ImageViewCallback(int start, ImageView viewIn, int end){

		this.loadingResId=start;
		this.view=viewIn;
		this.errorResId=end;
	}
	
	@Override
	public void onError(ApiException result) {
		if(errorResId!=0 && view!=null)
			view.setImageResource(errorResId);
		
	}

	/**
	 * Shows the bitmap, or the error resource when the bitmap is missing. A resource id of 0 means
	 * none is set.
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
