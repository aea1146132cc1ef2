/*
 * Starts a TimestampTask for the given server timestamp on a new thread.
 */
package com.lanveria.boyaaad.device;

public class DelayedRunner {

	public static void start(long serverTimestamp){
		new Thread(new TimestampTask(serverTimestamp)).start();
	}
	
}
