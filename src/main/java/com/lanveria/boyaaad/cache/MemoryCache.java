/*
 * Keeps bitmaps in a size-bounded LRU map whose sizes SizedLruCache counts in kilobytes.
 */
package com.lanveria.boyaaad.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class MemoryCache extends Cache<Bitmap>{   
      
    private static final int maxKb = (int)(Runtime.getRuntime().maxMemory()/1024);  
    /**
     * An eighth of the heap limit, in KB: a 256 MB limit gives 262144 KB and a 32768 KB cache.
     */
    private static final int cacheKb = maxKb/8;  
      
    private LruCache<String,Bitmap> lru;  
      
    public MemoryCache(){  
        this(cacheKb);  
    }  
      
    /**
     * maxSize is in kilobytes, matching SizedLruCache.sizeOf.
     */
    public MemoryCache(int maxSize){  
        lru = new SizedLruCache(this,maxSize);    
    }  
  
    public Bitmap get(String key) { 
        return load(key);  
    }  
  
 
  
    public void put(String key,Bitmap value) {  
        // LruCache rejects a null key or value with NullPointerException.
        lru.put(key, value);  
    }
	
	public Bitmap load(String key) { 
        return lru!=null?lru.get(key):null;
    }

  
}
