package com.valbetor.common.widget.flake;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget.flake for com.valbetor.android.valbetor.common.root.widget.flake.FlakeView, which holds the work.
 */
public class FlakeView extends com.valbetor.android.valbetor.common.root.widget.flake.FlakeView {
    public FlakeView(Context context) {
        super(context);
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
