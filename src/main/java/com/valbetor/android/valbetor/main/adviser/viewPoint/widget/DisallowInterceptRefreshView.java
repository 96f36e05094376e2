/*
 * Refresh-and-load view whose touch interception can be switched off, so that a child can keep a
 * gesture.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.widget;

import android.content.Context;
import android.view.MotionEvent;

import com.valbetor.android.utils.views.RefreshAndLoadView;

public class DisallowInterceptRefreshView extends RefreshAndLoadView {

    boolean disallowIntercept;

    /**
     * The flag is also passed to the parent so ancestors stop intercepting too; with no parent
     * attached yet, only the local flag is set.
     */
    public void setDisallowIntercept(boolean isDisallow) {
        disallowIntercept = isDisallow;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(isDisallow);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super runs on every event even while disallowed, so its own tracking still sees the
        // whole gesture; only its result is dropped.
        boolean b = super.onInterceptTouchEvent(ev);
        if (disallowIntercept) {
            return false;
        }

        return b;
    }

    protected DisallowInterceptRefreshView(Context context) {
        super(context);
    }
}
