/*
 * Runs on one executor only to hand the wrapped task to ImageLoader2's task executor.
 */
package com.lanveria.boyaaad.image;

class ExecutorRunnable implements Runnable{
	
	private final Runnable task;
	final ImageLoader2 owner;
	
	ExecutorRunnable(ImageLoader2 o, Runnable r){
		this.owner=o;
		task = r;
	}
	
	@Override
	public void run() {

		
		owner.taskExecutor.execute(task);
		
	}

}
