/*
 * Scrolls horizontally and copies its scroll position onto a list of other views. It also tells an
 * optional listener when the left or right edge is reached and when scrolling leaves an edge.
 * addView(View) does not attach the view as a child; it records the view for syncing and syncs it
 * at once, and every scroll change repeats the sync for all recorded views.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class SyncScrollView extends HorizontalScrollView {

    private List<View> syncViews = new ArrayList<View>();
    private OnScrollPositionListener positionListener;
    /**
     * Starts true so the first scroll away from an edge reports onLeaveEdge; each edge report sets
     * it back to true.
     */
    private boolean edgeNotified = true;

    public SyncScrollView(Context context) {
        super(context);
        initView();
    }

    public SyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SyncScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (x == 0 && positionListener != null) {
            positionListener.onReachLeft();
            edgeNotified = true;
        } else if (getMeasuredWidth() + x == getChildAt(0).getMeasuredWidth() && positionListener != null) {
            positionListener.onReachRight();
            edgeNotified = true;
        } else if (edgeNotified){
            if (positionListener != null) {
                positionListener.onLeaveEdge();
            }
            edgeNotified = false;
        }

        syncScroll();
    }

    public void setListener(OnScrollPositionListener l) {
        positionListener = l;
    }

    @Override
    public void addView(View child) {
        // Duplicates are ignored, and the view is only recorded for syncing, not added to the
        // layout hierarchy.
        if (syncViews.contains(child)) {
            return;
        }
        syncViews.add(child);
        syncScroll();
    }

    /**
     * Synchronize view scrolled position.
     */
    public void syncScroll() {
        for (View view : syncViews) {
            view.scrollTo(getScrollX(), getScrollY());
        }
    }

    /**
     * Java class for scroll position listener.
     */
    public interface OnScrollPositionListener {

        /**
         * scroll to the left.
         */
        void onReachLeft();

        /**
         * scroll to the right.
         */
        void onReachRight();

        void onLeaveEdge();
    }
}
