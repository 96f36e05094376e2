/*
 * A horizontal scroll view that copies its scroll offset onto views registered with it and tells a
 * listener when it reaches the left end or the right end, or moves away from an edge. Registered
 * views are kept in a list rather than attached as children. After each scroll change it pushes
 * its offset to each registered view, pausing sync on any SyncMultiScrollView target so that the
 * target doesn't push the offset back.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：横向滚动时，同步滚动已添加的其他View
 */
public class SyncMultiScrollView extends HorizontalScrollView {

    private final static String TAG = SyncMultiScrollView.class.getSimpleName();

    private List<View> views;
    private OnScrollPositionListener listener;
    /**
     * True while at an edge, so onScrollMiddle fires once per move away from an edge; it starts
     * true.
     */
    private boolean atEdge;
    private boolean stopSync;

    public SyncMultiScrollView(Context context) {
        super(context);
        views = new ArrayList<View>();
        atEdge = true;
        stopSync = false;
        initScroll();
    }

    public SyncMultiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        views = new ArrayList<View>();
        atEdge = true;
        stopSync = false;
        initScroll();
    }

    public SyncMultiScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        views = new ArrayList<View>();
        atEdge = true;
        stopSync = false;
        initScroll();
    }

    private void initScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (l == 0 && listener != null) {
            listener.onScrollLeftEnd();
            atEdge = true;
        } else if (getMeasuredWidth() + l == getChildAt(0).getMeasuredWidth() && listener != null) {
            listener.onScrollRightEnd();
            atEdge = true;
        } else if (atEdge) {
            if (listener != null) {
                listener.onScrollMiddle();
            }
            atEdge = false;
        }
        if (!stopSync) {
            syncScrollPositions();
        }
    }

    /**
     * 添加监听
     *
     * @param mListener
     */
    public void setListener(OnScrollPositionListener mListener) {
        this.listener = mListener;
    }

    @Override
    public void addView(View view) {
        // 只有未包含的view才添加进去
        if (!views.contains(view)) {
            views.add(view);
            syncScrollPositions();
        }
    }

    /**
     * 同步滑动
     */
    public void syncScrollPositions() {
        for (View view : views) {
            if (view != this) {
                if (view instanceof SyncMultiScrollView) {
                    SyncMultiScrollView scrollView = (SyncMultiScrollView) view;
                    // Pausing the target's sync stops its onScrollChanged from syncing back, which
                    // would loop between two views registered with each other.
                    scrollView.setIsStopSync(true);
                    scrollView.scrollTo(getScrollX(), getScrollY());
                    scrollView.setIsStopSync(false);
                } else {
                    view.scrollTo(getScrollX(), getScrollY());
                }
            }
        }
    }

    public void setIsStopSync(boolean isStopSync) {
        this.stopSync = isStopSync;
    }

    public interface OnScrollPositionListener {
        void onScrollLeftEnd();
        void onScrollRightEnd();
        void onScrollMiddle();
    }
}
