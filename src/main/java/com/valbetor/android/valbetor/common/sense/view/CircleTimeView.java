package com.valbetor.android.valbetor.common.sense.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The countdown ring of the liveness check (the open module's ring).
 */
public class CircleTimeView extends com.valbetor.openmodule.sense.view.CircleTimeView {

    public CircleTimeView(Context context) {
        super(context);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
