// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.liveness.interactive.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holder view of the camera preview; no camera is opened here. */
public class CameraPreviewView extends FrameLayout {
    public CameraPreviewView(Context context) {
        super(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
