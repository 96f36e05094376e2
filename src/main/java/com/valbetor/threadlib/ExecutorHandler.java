package com.valbetor.threadlib;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import app.thread.ThreadPoolManager;

/**
 * The executors of {@link ThreadPoolManager} under the names that this package's callers use.
 */
public class ExecutorHandler {

    public static final ExecutorHandler INSTANCE = new ExecutorHandler();

    public static ExecutorHandler getInstance() {
        return INSTANCE;
    }

    /**
     * The work pool.
     */
    public ThreadPoolExecutor forBackgroundTasks() {
        return ThreadPoolManager.getInstance().getWorkExecutor();
    }

    /**
     * The io pool, for short tasks such as small database writes.
     */
    public ThreadPoolExecutor forLightWeightBackgroundTasks() {
        return ThreadPoolManager.getInstance().getIoExecutor();
    }

    /**
     * Posts to the main thread, in order.
     */
    public Executor forMainThreadTasks() {
        return ThreadPoolManager.getInstance().getMainExecutor();
    }
}
