package com.brarara.makeup.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background work on a few shared threads.
 */
public class ThreadPool {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
