package com.valbetor.common.widget.morphing;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget.morphing for com.valbetor.android.valbetor.common.root.widget.MorphingView.MorphingButton, which holds the work.
 */
public class MorphingButton extends com.valbetor.android.valbetor.common.root.widget.MorphingView.MorphingButton {
    public MorphingButton(Context context) {
        super(context);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MorphingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
