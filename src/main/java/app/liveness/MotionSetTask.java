/*
 * Runnable that holds one motion type and value and, when run, forwards them to onMotionSet of the
 * listener the dispatcher holds at that time; it does nothing if that listener is null.
 */
package app.liveness;

public final class MotionSetTask implements Runnable
{
    public final ListenerDispatcher owner;
    public final int motionType;
    public final int motionValue;

    public MotionSetTask(ListenerDispatcher owner, int motionType, int motionValue) {
        this.owner = owner;
        this.motionType = motionType;
        this.motionValue = motionValue;
    }

    @Override
    public final void run() {
        if (ListenerDispatcher.getListener(owner) != null) {
            ListenerDispatcher.getListener(owner).onMotionSet(motionType, motionValue);
        }
    }
}
