package com.lanveria.boyaaad.device;

public class DelayedRunner {

	public static void start2(long s){
		// Each call starts a new, unpooled thread.
		new Thread(new TimestampTask(s)).start();
	}
	
}
