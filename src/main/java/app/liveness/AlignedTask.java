/*
 * Runnable that, when run, sends onAligned to whatever listener the dispatcher holds at that
 * moment, and skips it if none is set.
 */
package app.liveness;

public final class AlignedTask implements Runnable
{
    public final ListenerDispatcher owner;

    public AlignedTask(ListenerDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(owner) != null) {
            ListenerDispatcher.getListener(owner).onAligned();
        }
    }
}
