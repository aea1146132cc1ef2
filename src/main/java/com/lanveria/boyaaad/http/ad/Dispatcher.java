/*
 * Sends ApiRequests to a worker pool through a lazily created singleton, whose submit wraps each
 * request in a FetchTask with the shared HttpStack and passes it to the shared TaskDispatcher.
 */
package com.lanveria.boyaaad.http.ad;

import com.lanveria.boyaaad.http.ApiRequest;
import com.lanveria.boyaaad.http.HttpStack;
import com.lanveria.boyaaad.http.HttpStackFactory;
import com.lanveria.boyaaad.image.ImageLoader;

/**
 * 请求分发器
 *
 */
public class Dispatcher {
	
	private static volatile Dispatcher instance;
	private static TaskDispatcher executor;
	private static HttpStack client;
	
    /**
     * Double-checked creation: instance is volatile, so a thread that sees it non-null sees a
     * fully built object.
     */
    public static Dispatcher getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new Dispatcher();
                }
            }
        }
        return instance;
    }
	
    /**
     * Synchronized and idempotent, creating executor and client only once; submit calls it every
     * time, so no separate init call is needed.
     */
    public static synchronized void init() {
        if (executor == null) {
        	executor = new TaskDispatcher();
        }
        if (client == null) {
        	client = HttpStackFactory.createHttpStack();
        }
    }
    
    public void submit(ApiRequest request) {
    	init();
    	FetchTask fetchTask = new FetchTask(client, request);
    	executor.dispatch(fetchTask);
    }
}
