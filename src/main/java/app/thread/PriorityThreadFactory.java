/*
 * Creates threads whose body is wrapped in PriorityRunnable, so each thread sets its own priority
 * to the factory's value before doing anything else. ThreadPoolExecutor passes its worker loop
 * here, so that priority holds for every task the thread later runs.
 */
package app.thread;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public final int priority;
    public PriorityThreadFactory(int priority) {
        super();
        this.priority = priority;
    }

    public static int getPriority(PriorityThreadFactory factory) {
        return factory.priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = new Thread(new PriorityRunnable(this, runnable));
        return result;
    }
}
