/*
 * Runnable that calls onInitialized on the dispatcher's current listener when run, and does
 * nothing if no listener is set.
 */
package app.liveness;

/**
 * 初始化结果回调
 */
public final class InitializedNotifier implements Runnable {
    public final ListenerDispatcher listener;

    public InitializedNotifier(ListenerDispatcher listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(listener) != null) {
            ListenerDispatcher.getListener(listener).onInitialized();
        }
    }
}
