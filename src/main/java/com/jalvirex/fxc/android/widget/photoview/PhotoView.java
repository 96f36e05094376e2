package com.jalvirex.fxc.android.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image view of the opening flow's photo screens: the PhotoView library's view under
 * the name the screens use.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
