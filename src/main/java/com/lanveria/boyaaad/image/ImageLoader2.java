/*
 * Shared state for bitmap loading: optional memory and disk caches, per-key locks, and a map from
 * each view to the key it currently wants. Work queued through execute passes via a cached thread
 * pool to the bounded task executor, and results reach the main thread through postMain. bindKey
 * records a view's wanted key, isKeyMismatch lets a finished load tell whether the view has since
 * been rebound, and cancelView clears the binding.
 */
package com.lanveria.boyaaad.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lanveria.boyaaad.cache.Cache;
import com.lanveria.boyaaad.http.ExecutorFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class ImageLoader2{

	private Cache<Bitmap> memoryCache;  
    /** 本地缓存(硬盘) */  
	private Cache<Bitmap> diskCache;  
	final Executor taskExecutor;  
    private final Executor cachedExecutor;  
    /**
     * Weak keys let an entry vanish once its first-stored key string is no longer strongly
     * referenced; lockFor then makes a fresh lock.
     */
    private final Map<String, ReentrantLock> keyLocks= new WeakHashMap<String, ReentrantLock>();

   
    /**
     * Keyed by ImageViewTarget.identityKey, the view's hash code, so two targets wrapping one view
     * share an entry.
     */
    @SuppressLint("UseSparseArrays")
	private final Map<Integer,String> viewKeys = Collections.synchronizedMap(new HashMap<Integer,String>());
    
    private Handler mainHandler = new Handler(Looper.getMainLooper());  

	public ImageLoader2(Cache<Bitmap> memoryCacheIn, Cache<Bitmap> diskCacheIn) {
		memoryCache = memoryCacheIn;
		diskCache = diskCacheIn;
		
		this.cachedExecutor= Executors.newCachedThreadPool();
		this.taskExecutor= ExecutorFactory.createExecutor(6, 128, 4);
		 
	}

	/**
	 * Synchronized so concurrent callers with equal keys get the same lock object.
	 */
	public synchronized ReentrantLock lockFor(String key) {
		ReentrantLock lock = keyLocks.get(key);
		if (lock == null) {
			lock = new ReentrantLock();
			keyLocks.put(key, lock);
		}
		return lock;
	
	}


	public void cancelView(ImageViewTarget c) {
		if(c!=null)
			viewKeys.remove(c.identityKey());
	}


	public void bindKey(ImageViewTarget c,String key) {
		viewKeys.put(c.identityKey(), key);
	}


	public void execute(Runnable r) {
		cachedExecutor.execute(new ExecutorRunnable(this,r));
	}

	public void putMemory(String key, Bitmap b) {
		if(memoryCache!=null)
			memoryCache.put(key, b);
	}

	public Bitmap getMemory(String key) {
		return memoryCache==null?null:memoryCache.get(key);
		
	}

	String keyOf(ImageViewTarget c) {
		return viewKeys.get(c.identityKey());	
	}


	public void postMain(Runnable runnable) {
		 mainHandler.post(runnable);  
	}

	public void putDisk(String key, Bitmap b) {
		if(diskCache!=null)
			diskCache.put(key, b);
		
	}


	/**
	 * After bindKey(t, "a") then bindKey(t, "b"), isKeyMismatch(t, "a") is true; a view with no
	 * bound key also mismatches, and req must not be null.
	 */
	public boolean isKeyMismatch(ImageViewTarget imageViewTarget, String req) {
		return !req.equals(keyOf(imageViewTarget));
	}

	public Bitmap getDisk(String key) {
		return diskCache==null?null:diskCache.get(key);
	}

}
