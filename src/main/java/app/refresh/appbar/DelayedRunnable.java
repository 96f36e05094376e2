/*
 * Wraps a task so that calls to run do nothing once the task has completed.
 */
package app.refresh.appbar;

/**
 * 只执行一次的 Runnable 包装：执行后释放任务引用，异常只打印不抛出
 */
public class DelayedRunnable implements Runnable {

    public Runnable task = null;
    public long         delayMillis;

    public DelayedRunnable(Runnable task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
    }

    public DelayedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            if (null != task) {
                task.run();
                // The task is cleared only after it returns; if it throws, it stays set and the
                // next run tries it again.
                task = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
