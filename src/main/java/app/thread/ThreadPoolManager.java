/*
 * Holds the app's shared executors behind a lazily created singleton: a work pool, a larger I/O
 * pool and a main-thread executor. Both pools use one PriorityThreadFactory, so all their threads
 * get the same priority. Both pools also name this object as their rejection handler, which drops
 * refused tasks.
 */
package app.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager implements RejectedExecutionHandler {

    public final ThreadPoolExecutor workExecutor;
    public final ThreadPoolExecutor ioExecutor;
    public final Executor mainExecutor;
    
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    
    public ThreadPoolManager() {
        int priority = 10;
        PriorityThreadFactory threadFactory = new PriorityThreadFactory(priority);
        // With 4 cores this pool has 32 core threads, a maximum of 64, and a 30 s keep-alive for
        // threads above the core. The queue has no bound, so tasks beyond the busy core threads
        // wait in it rather than starting extra threads.
        workExecutor = new ThreadPoolExecutor(CPU_COUNT * 8, CPU_COUNT * 16, 30L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, this);

        // With 4 cores this pool has 64 core threads, a maximum of 128, and a 20 s keep-alive for
        // threads above the core.
        ioExecutor = new ThreadPoolExecutor(CPU_COUNT * 16, CPU_COUNT * 32, 20L,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory, this);

        mainExecutor = new MainThreadExecutor();
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing callers from each
     * building a set of pools.
     */
    public static volatile ThreadPoolManager instance;
    
    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // 忽略该任务，不做处理
    }

    public ThreadPoolExecutor getWorkExecutor() {
        return workExecutor;
    }

    /** Background work (not I/O): the work pool. */
    public ThreadPoolExecutor getBackgroundExecutor() {
        return workExecutor;
    }

    public ThreadPoolExecutor getIoExecutor() {
        return ioExecutor;
    }

    public Executor getMainExecutor() {
        return mainExecutor;
    }

    public MainThreadExecutor getMainThreadExecutor() {
        // The cast always succeeds because the constructor assigns a MainThreadExecutor to this
        // final field.
        return (MainThreadExecutor) mainExecutor;
    }
}
