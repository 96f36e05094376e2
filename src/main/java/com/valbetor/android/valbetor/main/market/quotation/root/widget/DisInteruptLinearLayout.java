/*
 * A LinearLayout that, from finger down to finger up, asks one fixed ancestor not to intercept
 * touches, so that this view and its children keep the whole gesture.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DisInteruptLinearLayout extends LinearLayout {

    public DisInteruptLinearLayout(Context context) {
        super(context);
    }

    public DisInteruptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisInteruptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The request goes to the ancestor exactly six parents up, so this view must sit
                // at least six levels deep. Changing the nesting above it changes which container
                // is told to stop intercepting.
                getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Releasing the hold on lift lets that ancestor intercept later gestures again.
                getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is still dispatched normally; the two calls above only change how the ancestor
        // intercepts.
        return super.dispatchTouchEvent(ev);
    }
}
