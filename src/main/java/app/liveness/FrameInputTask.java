/*
 * Runnable that captures one camera frame with its pixel format, region, mirroring, rotation and
 * bounds. When run, it feeds them to the session library's inputData together with the backing
 * array of the session's frame buffer.
 */
package app.liveness;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;

import app.liveness.core.data.FrameData;

public final class FrameInputTask implements Runnable
{
    public final LivenessSession owner;
    public final PixelFormat format;
    public final FrameData frame;
    public final Rect region;
    public final boolean mirror;
    public final int rotation;
    public final BoundInfo bounds;

    public FrameInputTask(LivenessSession owner, PixelFormat format, FrameData frame, Rect region, boolean mirror, int rotation, BoundInfo bounds) {
        this.owner = owner;
        this.format = format;
        this.frame = frame;
        this.region = region;
        this.mirror = mirror;
        this.rotation = rotation;
        this.bounds = bounds;
    }

    @Override
    public final void run() {
        // ReleaseTask sets the frame buffer to null, so a frame queued after release is dropped
        // here instead of reaching the library.
        if (LivenessSession.getFrameBuffer(owner) == null) {
            return;
        }
        LivenessSession.getLibrary(owner).inputData(LivenessSession.getFrameBuffer(owner).array(), format, frame, region, mirror, rotation, bounds);
    }
}
