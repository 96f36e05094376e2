/*
 * Runnable that tears down a session: it clears and drops the frame buffer so that later
 * FrameInputTask runs return early, then calls the library's s, which cancels any pending HTTP
 * request.
 */
package app.liveness;

import java.nio.Buffer;

public final class ReleaseTask implements Runnable
{
    public final LivenessSession owner;

    public ReleaseTask(LivenessSession owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (LivenessSession.getFrameBuffer(owner) != null) {
            ((Buffer) LivenessSession.getFrameBuffer(owner)).clear();
            LivenessSession.setFrameBuffer(owner, null);
        }
        LivenessSession.getLibrary(owner).s();
    }
}
