/*
 * Runnable that holds a code array and a mode and, when run, passes them to the session library's
 * checkInitResult, which fails and cancels unless the result is OK.
 */
package app.liveness;

public final class FaceCheckTask implements Runnable
{
    public final LivenessSession owner;
    public final int[] codes;
    public final int mode;

    public FaceCheckTask(LivenessSession owner, int[] codes, int mode) {
        this.owner = owner;
        this.codes = codes;
        this.mode = mode;
    }

    @Override
    public final void run() {
        LivenessSession.getLibrary(owner).checkInitResult(codes, mode);
    }
}
