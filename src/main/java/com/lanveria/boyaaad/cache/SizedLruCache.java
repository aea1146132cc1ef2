/*
 * LRU map that weighs each bitmap by its pixel memory in whole kilobytes.
 */
package com.lanveria.boyaaad.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class SizedLruCache extends LruCache<String, Bitmap>{

	final MemoryCache owner;
	
	
	public SizedLruCache(MemoryCache ownerIn, int capacity) {
		super(capacity);
		
		this.owner =ownerIn;
	}

	/**
	 * Integer division rounds down: a 100x100 bitmap at 4 bytes per pixel has 400 row bytes, so
	 * 40000 bytes, or 39 KB; anything under 1024 bytes counts as 0.
	 */
	protected int bitmapSize(String key,Bitmap value){  
        return value.getRowBytes()*value.getHeight()/1024;  
    }  
	
	@Override
	protected int sizeOf(String key, Bitmap value) {
		
		return bitmapSize(key,value);
	}
}
