/*
 * Rotates through a fixed stack of inflated pages, showing one at a time and switching to the next
 * every scrollDelay milliseconds. A Handler message carries the index of the page currently shown.
 * Each tick shows the following page, hides the previous one and posts the next tick. The attach
 * and detach callbacks cancel the loop and restart it, and the getters map the shared index onto
 * smaller ranges.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class IndexPagerView extends FrameLayout {
    public Context context;
    /**
     * The message code used for every rotation tick.
     */
    public final int scrollMsg = 1000;//滚动循环
    public final int scrollDelay = 3000;//滚动循环时间间隔

    /**
     * The number of pages inflated in initPages. Every one uses the same item layout.
     */
    public int pageCount = 9;//滚动指标种类数
    public int currentIndex;

    public List<View> pageViews = new ArrayList<>();
    /**
     * On each tick, arg1 holds the index being shown. For example, with 9 pages and arg1 = 8, page
     * (8+1)%9 = 0 becomes visible and page 8 is hidden.
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case scrollMsg:
                    currentIndex = (msg.arg1 + 1) % pageViews.size();
                    pageViews.get(currentIndex).setVisibility(VISIBLE);
                    // Wraps around, so when the cycle returns to page 0 the page hidden is the
                    // last one.
                    int preIndex = currentIndex == 0 ? pageViews.size() - 1 : currentIndex - 1;
                    pageViews.get(preIndex).setVisibility(GONE);

                    Message m = Message.obtain();
                    m.what = scrollMsg;
                    m.arg1 = currentIndex;
                    // Each tick posts the next one, so the cycle keeps running for as long as the
                    // view stays attached.
                    scrollHandler.sendMessageDelayed(m, scrollDelay);
                    break;
            }

        }
    };

    public IndexPagerView(@NonNull Context context) {
        super(context);
        initPages(context);
    }

    public IndexPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPages(context);
    }

    /**
     * Adds all pages to this frame with only page 0 visible, then schedules the first tick from
     * index 0.
     */
    public final void initPages(Context context) {
        this.context = context;

        for (int i = 0; i < pageCount; i++) {
            LinearLayout pageView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.quo_index_stk_pager_item, null);
            pageViews.add(pageView);
            addView(pageView);
            if (i == 0) {
                pageView.setVisibility(View.VISIBLE);
            } else {
                pageView.setVisibility(View.GONE);
            }

        }

        Message m = Message.obtain();
        m.what = scrollMsg;
        m.arg1 = 0;
        scrollHandler.sendMessageDelayed(m, scrollDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any pending tick is removed before a new one is posted, so there is only one rotation
        // loop at a time.
        scrollHandler.removeMessages(scrollMsg);
        Message m = Message.obtain();
        m.what = scrollMsg;
        m.arg1 = currentIndex;
        scrollHandler.sendMessageDelayed(m, scrollDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the rotation while the view is off screen. onAttachedToWindow resumes it from
        // currentIndex.
        scrollHandler.removeMessages(scrollMsg);
        super.onDetachedFromWindow();
    }

    public int getHKCurrentIndex() {
        return currentIndex;
    }

    /**
     * Maps the shared index onto 0 to 2 by subtracting 6 and clamping. For example, index 7 gives
     * 1, and any index up to 6 gives 0.
     */
    public int getACurrentIndex() {
        int index = currentIndex - 6;
        if (index < 0) index = 0;
        if (index > 2) index = 2;
        return index;

    }

    /**
     * Subtracts 3 and clamps to 0 to 2. For example, index 4 gives 1 and index 8 gives 2.
     */
    public int getUSCurrentIndex() {
        int index = currentIndex - 3;
        if (index < 0) index = 0;
        if (index > 2) index = 2;
        return index;

    }
}
