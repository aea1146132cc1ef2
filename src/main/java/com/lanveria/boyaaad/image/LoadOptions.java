/*
 * Holds a load's uri, decode options and a target size defaulting to -1.
 */
package com.lanveria.boyaaad.image;

import android.graphics.BitmapFactory;

class LoadOptions{

	public String uri;
	public int targetSize = -1;
	public BitmapFactory.Options decodeOptions;

}
