/*
 * A FrameLayout that, while its public intercept flag is true, asks its parent chain not to
 * intercept touch events, so a scrolling ancestor cannot take a gesture away from this layout's
 * children. The flag is set through setIntercept and read on every touch event dispatched here;
 * while it is false the parent is explicitly allowed to intercept again.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class InterceptTouchEventLayout extends FrameLayout {
    public boolean intercept;

    public InterceptTouchEventLayout(Context context) {
        super(context);
    }

    public InterceptTouchEventLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing false sends disallow=true up the parent chain; a detached view has no parent and the
     * request is skipped.
     */
    private void setParentScrollEnabled(boolean enableScrolle) {
        ViewParent parent;
        if ((parent = getParent()) != null) {
            parent.requestDisallowInterceptTouchEvent(!enableScrolle);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // The request is repeated for down, move, up and cancel because ViewGroup clears the
        // disallow flag when a new gesture starts; other action codes, such as a second pointer
        // going down, send nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollEnabled(!intercept);
                break;
            case MotionEvent.ACTION_MOVE:
                setParentScrollEnabled(!intercept);
                break;
            case MotionEvent.ACTION_UP:
                setParentScrollEnabled(!intercept);
                break;
            case MotionEvent.ACTION_CANCEL:
                setParentScrollEnabled(!intercept);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
