/*
 * Runnable that holds one brow-occlusion flag and, when run, passes it to the session's liveness
 * library through setBrowOcclusion.
 */
package app.liveness;

public final class BrowOcclusionTask implements Runnable
{
    public final LivenessSession owner;
    public final boolean browOcclusion;

    public BrowOcclusionTask(LivenessSession owner, boolean browOcclusion) {
        this.owner = owner;
        this.browOcclusion = browOcclusion;
    }

    @Override
    public final void run() {
        LivenessSession.getLibrary(owner).setBrowOcclusion(browOcclusion);
    }
}
