/*
 * Mirrors this horizontal scroller's position onto registered views and reports reaching the left
 * end, the right end, or leaving an edge. Each scroll change runs edge detection, then, unless
 * paused, pushes the position to every registered view. Peers of the same type are paused during
 * the push so they don't push back.
 */
package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll view that can sync scrolling to specified pairs.
 */
public class SyncMultiScrollView extends HorizontalScrollView{

    public static final String TAG = SyncMultiScrollView.class.getSimpleName();

    public List<View> views = new ArrayList<>();
    // Scroll flag for check edge.
    public boolean edgeFlag = true;
    public boolean stopSync = false;
    public ScrollListener listener;

    public SyncMultiScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SyncMultiScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SyncMultiScrollView(Context context) {
        super(context);
        init();
    }

    public final void init() {
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Only registers the view for syncing, skipping duplicates, and moves it to the current
     * position. It does not call the superclass, so nothing is attached as a child.
     */
    @Override
    public void addView(View child) {
        if (!views.contains(child)) {
            views.add(child);
            syncScroll();
        }
    }

    public void syncScroll() {
        // 遍历所有联动的View并且让它们都滚动到本View的当前位置, 不让本View同步，因为它已经滚动到对应位置
        for (View v : views) {
            if (v == this) {
                continue;
            }

            if (v instanceof SyncMultiScrollView) {
                // 暂停对方的同步，避免相互回调
                ((SyncMultiScrollView) v).setIsStopSync(true);
                // With the flag set, the peer's onScrollChanged skips syncScroll, which stops an
                // endless back-and-forth between the two views.
                v.scrollTo(getScrollX(), getScrollY());
                ((SyncMultiScrollView) v).setIsStopSync(false);
            } else {
                // 同步滚动
                v.scrollTo(getScrollX(), getScrollY());
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 是否滚动到了左端
        if (l == 0 && listener != null) {
            listener.onScrollToStart();
            edgeFlag = true;
        } else if (l + getMeasuredWidth() == getChildAt(0).getMeasuredWidth() && listener != null){
            listener.onScrollToEnd();
            edgeFlag = true;
        } else {
            // 滚动到此处让它触发滚动事件
            if (edgeFlag) {
                // edgeFlag is reset only at an edge, so onScrollAway fires once per departure
                // rather than on every step.
                if (listener != null) {
                    listener.onScrollAway();
                }
                edgeFlag = false;
            }

        }
        if (!stopSync) {
            syncScroll();
        }

    }

    public void setIsStopSync(boolean isStop) {
        stopSync = isStop;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onScrollToStart();
        void onScrollToEnd();
        void onScrollAway();
    }
}
