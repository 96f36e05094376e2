/*
 * Horizontal scroll view that copies its scroll offset onto registered views and reports edge
 * events to a listener. The one-argument addView registers a view for syncing instead of adding it
 * as a child. Each scroll change scrolls every registered view to the same x and y.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class SyncScrollView extends HorizontalScrollView {

    public interface ScrollListener {
        void onReachStart();

        void onReachEnd();

        void onScrolling();
    }

    public List<View> scrollViews = new ArrayList<>();

    public ScrollListener listener;

    /**
     * Set at an edge and cleared by the first scroll away from it after onScrolling fires, so
     * onScrolling fires once per departure; starting true lets the first move report.
     */
    public boolean notified = true;

    public SyncScrollView(Context context) {
        super(context);
        init();
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SyncScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void addView(View view) {
        // A view already in the list is ignored; a new one jumps at once to the current offset.
        if(!scrollViews.contains(view)) {
            scrollViews.add(view);
            syncScroll();
        }
    }

    public void syncScroll() {
        for(View view : scrollViews){
            view.scrollTo(getScrollX(), getScrollY());
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (l == 0 && listener != null) {
            listener.onReachStart();
            notified = true;
        }else if (l + getMeasuredWidth() == getChildAt(0).getMeasuredWidth() && listener != null) {
            listener.onReachEnd();
            notified = true;
        }else if (notified) {
            if (listener != null) {
                listener.onScrolling();
            }
            notified = false;
        }
        syncScroll();
    }

    public void setListener(final ScrollListener listener) {
        this.listener = listener;
    }
}
