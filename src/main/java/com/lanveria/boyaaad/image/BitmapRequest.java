/*
 * Request for a bitmap at a URL, passing null for the other three constructor arguments.
 */
package com.lanveria.boyaaad.image;

import android.graphics.Bitmap;

import com.lanveria.boyaaad.http.Request;

public class BitmapRequest extends Request<Bitmap>{
	private static final byte[] placeholder = new byte[1];

	public BitmapRequest(String url) {
		super(url, null,null, null);
	}

	
	
}
