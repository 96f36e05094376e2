/*
 * Wraps a runnable so that the thread running it first takes the Android thread priority held by
 * its PriorityThreadFactory, and only then runs the task.
 */
package app.thread;

import android.os.Process;

public class PriorityRunnable implements Runnable {
    public final Runnable task;// 实际的任务
    public final PriorityThreadFactory priorityFactory;
    
    public PriorityRunnable(PriorityThreadFactory factory, Runnable task) {
        this.priorityFactory = factory;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // A failed priority change is swallowed, so the task still runs, at whatever priority
            // the thread already had.
            Process.setThreadPriority(PriorityThreadFactory.getPriority(priorityFactory));// 设置任务执行的线程优先级
        } catch (Throwable t) {
        }
        task.run();
    }
}
