/*
 * Makes a list row that slides sideways to reveal a menu by scrolling horizontally. Its single
 * LinearLayout child must hold the content as child 0 and the menu as child 1. On the first
 * measure pass the content is sized to the view's own width and the menu to menuWidth, so the menu
 * starts past the right edge. When a drag ends, the row snaps fully open or closed. Scroll changes
 * feed a ScrollListener and a StateChangeListener; the open and close notices are throttled by
 * timestamps, and reset closes the row and can install a one-off close listener.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valbetor.common.R;

public class SideslipItemView extends HorizontalScrollView {

    public interface StateChangeListener {
        void onMenuOpened(ViewGroup menu);
        void onMenuClosed(ViewGroup menu);
        void onScrollProgress(int progress, ViewGroup menu);
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public ViewGroup contentView = null; // the main part (wouldn't be hidden)
    public ViewGroup menuView = null; // the menu part (would be hidden)
    public LinearLayout container = null; // container of menu and main part
    /**
     * Width in pixels; the single-argument constructor leaves it 0 unless assigned afterwards.
     */
    public int menuWidth = 0; // menu width
    public boolean isOpen = false; // indicate if the menu is opened
    /**
     * Guards the one-time child lookup and sizing in onMeasure; later measures reuse the stored
     * views.
     */
    public boolean initialized = false; // initialize or not

    public ScrollListener scrollListener = null;
    public StateChangeListener stateListener = null;

    /**
     * Timestamps in milliseconds; a notice of the same kind within 100 ms of the last one is
     * dropped.
     */
    public long lastSlideTime = 0;
    public long lastOpenTime = 0;
    public long lastCloseTime = 0;

    public SideslipItemView(Context context) {
        super(context);
        init(context);
    }

    public SideslipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideslipItemView);
        // 150dp converted to pixels, e.g. 300px at density 2, used when hideMenuWidth is not set.
        float defaultPixelWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                context.getResources().getDisplayMetrics());
        menuWidth = (int) typedArray.getDimension(R.styleable.SideslipItemView_hideMenuWidth, defaultPixelWidth);
        typedArray.recycle();
        init(context);
    }

    public SideslipItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SideslipItemView);
        float defaultPixelWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
                context.getResources().getDisplayMetrics());
        menuWidth = (int) typedArray.getDimension(R.styleable.SideslipItemView_hideMenuWidth, defaultPixelWidth);
        typedArray.recycle();
        init(context);
    }

    public final void init(Context context) {
        this.setHorizontalScrollBarEnabled(false);
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public final void layoutMainPart() { // set the width of the main part
        contentView = (ViewGroup) container.getChildAt(0);
        if (contentView == null) {
            throw new RuntimeException("Main part can not be null");
        }
        LinearLayout.LayoutParams mainPartParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // Giving the content the scroll view's full measured width fills the viewport, leaving the
        // menu reachable only by scrolling right.
        mainPartParams.width = getMeasuredWidth();
    }

    public final void layoutMenuPart() { // set the width of the menu part
        menuView = (ViewGroup) container.getChildAt(1);
        if (menuView == null) {
            throw new RuntimeException("Hide part can not be null");
        }
        LinearLayout.LayoutParams menuPartParams = (LinearLayout.LayoutParams) menuView.getLayoutParams();
        menuPartParams.width = menuWidth;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // do nothing!
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!initialized) {
            // Needs a LinearLayout as child 0, or this cast fails; its children are sized before
            // initialized is set.
            container = (LinearLayout) getChildAt(0);
            layoutMenuPart();
            layoutMainPart();
            initialized = true;
        }
        // The widths were changed after super.onMeasure ran, so the container is measured again
        // for them to take effect.
        measureChild(container, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) { // notify scroll listener
            scrollListener.onScroll(l, t, oldl, oldt);
        }
        long now = System.currentTimeMillis();
        if (stateListener != null) {
            // A scroll from a nonzero offset to 0 means the row has just closed; the 100 ms check
            // keeps repeated close notices from firing.
            if (l == 0 && oldl != 0 && (now - lastCloseTime) >= 100) {
                stateListener.onMenuClosed(this); // notify state listener -- onMenuClosed
                lastCloseTime = now;
            } else if (l == menuView.getMeasuredWidth()
                        && oldl != menuView.getMeasuredWidth()
                        && (now - lastOpenTime) >= 100) {
                stateListener.onMenuOpened(this); // notify state listener -- onMenuOpened
                lastOpenTime = now;
            }
            // Example: menu 300px wide and scrolled to 150 gives 150 * 100 / 300 = 50 percent.
            int percent = l * 100 / menuView.getMeasuredWidth();
            stateListener.onScrollProgress(percent, this); // notify state listener -- onScrollProgress
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with a 300px menu, releasing at 160 opens it fully and releasing at 140
                // closes it; exactly 150 opens.
                if (getScrollX() >= menuView.getWidth() / 2) { // if the part of hide is more than a half, display the hide part
                    this.smoothScrollTo(menuView.getWidth(), 0);
                    isOpen = true;
                } else { // else close it
                    this.smoothScrollTo(0, 0);
                    isOpen = false;
                }
                // Returning true consumes the release, so the base class does not handle it and
                // the snap scroll is not overridden.
                return true;
        }
        return super.onTouchEvent(ev);
    }

   //// public functions ////

    public void reset(final StateChangeListener listener) { // reset, close it
        this.smoothScrollTo(0, 0);
        isOpen = false;
        if (listener != null) {
            this.setOnScrollListener(new ScrollListener() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    long now = System.currentTimeMillis();
                    // Uses its own lastSlideTime, separate from lastCloseTime, so this close
                    // notice and the stateListener one are throttled independently.
                    if (l == 0 && oldl != 0 && (now - lastSlideTime) >= 100) {
                        listener.onMenuClosed(SideslipItemView.this);
                        lastSlideTime = now;
                    }
                    int percent = l * 100 / menuView.getMeasuredWidth();
                    listener.onScrollProgress(percent, SideslipItemView.this);
                }
            });
        }
    }

    //// setters ////
    private void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setOnItemStateChangeListener(StateChangeListener listener) {
        this.stateListener = listener;
    }
}
