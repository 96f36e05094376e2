/*
 * Stand-in for the YZB live streaming SDK, which no registry serves: the camera preview view.
 * Without a streaming engine it opens no camera and shows nothing.
 */
package com.telmebex.yzbsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YZBCameraPreview extends FrameLayout {

    public YZBCameraPreview(Context context) {
        super(context);
    }

    public YZBCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YZBCameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
