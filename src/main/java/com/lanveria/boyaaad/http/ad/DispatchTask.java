/*
 * Runnable that, when run, forwards its wrapped task to the owning TaskDispatcher's worker pool,
 * so the task itself runs on another thread.
 */
package com.lanveria.boyaaad.http.ad;

class DispatchTask implements Runnable {
    final TaskDispatcher dispatcher;
    private final Runnable task;

    DispatchTask(TaskDispatcher dispatcher,
                         Runnable task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        dispatcher.workerExecutor.execute(task);
    }
}
