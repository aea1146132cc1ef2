/*
 * Two-step dispatcher. dispatch gives each runnable to a cached pool, and that pool's thread wraps
 * it in a DispatchTask and hands it to the worker pool, where the runnable finally runs.
 * mainHandler is bound to the main looper.
 */
package com.lanveria.boyaaad.http.ad;

import android.os.Handler;
import android.os.Looper;

import com.lanveria.boyaaad.http.ExecutorFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    /**
     * 子线程管理器
     */
    final Executor workerExecutor;
    /**
     * 主线程消息管理器
     */
    private Handler mainHandler;

    private final Executor cachedExecutor = Executors.newCachedThreadPool();

    public TaskDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
        // The worker pool has five core threads at priority 4. As ExecutorFactory builds it, extra
        // tasks wait in the queue instead of adding threads.
        workerExecutor = ExecutorFactory.createExecutor(5, 128, 4);
    }

    public void dispatch(Runnable runnable) {
        cachedExecutor.execute(new DispatchTask(this, runnable));
    }
}
