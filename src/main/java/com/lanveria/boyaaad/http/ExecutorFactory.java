/*
 * Builds ThreadPoolExecutors for background work, each drawing its threads from a
 * NamedThreadFactory at the given priority.
 */
package com.lanveria.boyaaad.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorFactory {
    public static Executor createExecutor(
            int corePoolSize,
            int maxPoolSize,
            int priority) {

        // The queue is unbounded, so submissions never fail on a full queue. ThreadPoolExecutor
        // adds threads beyond corePoolSize only when its queue refuses a task, so with a positive
        // core size the pool stays at corePoolSize.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

        return new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                1, TimeUnit.SECONDS,
                workQueue,
                createThreadFactory(priority));
    }

    private static ThreadFactory createThreadFactory(int priority) {
        return new NamedThreadFactory(priority);
    }
}
