// Stand-in for the maker's ad service, which the home screens start, stop, initialise and release
// by app name: it keeps whether it was initialised and is running, and shows no ads.
package com.brarara.makeup.ad;

import android.content.Context;

public class inService {
	private static boolean initialized;
	private static boolean running;

	public static void init(Context context, String appName) {
		initialized = true;
	}

	public static boolean isInitialized(Context context) {
		return initialized;
	}

	public static void release(Context context) {
		initialized = false;
	}

	public static void start(Context context, String appName) {
		running = true;
	}

	public static boolean isRunning(Context context) {
		return running;
	}

	public static void stop(Context context) {
		running = false;
	}
}
