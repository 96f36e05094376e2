/*
 * Runnable that, when run, cancels the session's liveness library; in LivenessLibrary that clears
 * the listener and releases the library.
 */
package app.liveness;

public final class CancelTask implements Runnable
{
    public final LivenessSession owner;

    public CancelTask(LivenessSession owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LivenessSession.getLibrary(owner).cancel();
    }
}
