/*
 * Runnable that, when run, forwards onOnlineCheckBegin to the dispatcher's current listener, if
 * one is set.
 */
package app.liveness;

public final class OnlineCheckTask implements Runnable
{
    public final ListenerDispatcher owner;

    public OnlineCheckTask(ListenerDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(owner) != null) {
            ListenerDispatcher.getListener(owner).onOnlineCheckBegin();
        }
    }
}
