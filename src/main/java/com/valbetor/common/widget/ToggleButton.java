package com.valbetor.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.widget.ToggleButton, which holds the logic.
 */
public class ToggleButton extends com.valbetor.android.valbetor.widget.ToggleButton {

    public ToggleButton(Context context) {
        super(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The library's listener: onToggle alone, so that callers may pass a lambda. */
    public interface OnToggleChanged extends com.valbetor.android.valbetor.widget.ToggleButton.OnToggleChanged {
        @Override
        void onToggle(View view, boolean on);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        super.setOnToggleChanged(listener);
    }
}
