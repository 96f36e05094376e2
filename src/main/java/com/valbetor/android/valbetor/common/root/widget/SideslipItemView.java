/*
 * Makes a horizontally scrolling row whose single child LinearLayout holds a main part (child 0)
 * and a hidden part (child 1) to its right; scrolling left reveals the hidden part. On the first
 * measure the hidden part gets hideWidth and the main part gets the view's own measured width, so
 * at scroll 0 the main part fills the row. Releasing a drag snaps the row fully open or closed.
 * Every scroll change goes to up to two listeners, the inner one set by attachStateChangeListener
 * and stateChangeListener, each with its own 100 ms debounce on open and close callbacks.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valbetor.android.valbetor.R;

/**
 * Title: SideslipItemView 横向滑动的组件式ui
 */
public class SideslipItemView extends HorizontalScrollView {

    /** 主要部分组件 */
    private ViewGroup mainPart = null;
    /** 滑出部分组件 */
    private ViewGroup hidePart = null;
    /**
     * The only child of this scroll view; its children are the main and hidden parts.
     */
    private LinearLayout contentLayout = null;

    /** 组件滑动距离 */
    private int hideWidth = 0;
    /** 是否开启 */
    private boolean opened = false;
    /** 控件的数据 或者结构 是否已经完成 */
    private boolean initialized = false;

    /** 单个子件的滑动状态监听 */
    private OnScrollListener scrollListener = null;
    /** 单个子件的滑动状态监听 */
    private OnItemStateChangeListener stateChangeListener = null;

    /**
     * Times in ms for the 100 ms debounce: lastInnerHideTime for the inner listener's onClosed,
     * and lastHideTime and lastShowTime for stateChangeListener's onClosed and onOpened.
     */
    private long lastInnerHideTime = 0;
    private long lastShowTime = 0;
    private long lastHideTime = 0;

    /**
     * 子件滑动状态监听
     */
    private interface OnScrollListener {
        void onScrollPositionChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * 滑动主件分离出来的主件和副件的滑动状态监听
     */
    public interface OnItemStateChangeListener {
        void onSlide(int percent, ViewGroup view);
        void onOpened(ViewGroup view);
        void onClosed(ViewGroup view);
    }

    /**
     * No-op bodies for all three callbacks, so a subclass overrides only the ones it needs.
     */
    public static abstract class SimpleItemStateChangeListener implements OnItemStateChangeListener {
        @Override
        public void onOpened(ViewGroup view) {
        }
        @Override
        public void onClosed(ViewGroup view) {
        }
        @Override
        public void onSlide(int percent, ViewGroup view) {
        }
    }

    public SideslipItemView(Context context) {
        super(context);
        // Default reveal width of 150dp converted to pixels, for example 450px at a density of 3.
        hideWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        initView(context);
    }

    public SideslipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideslipItemView);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        // Attribute index 0 of the SideslipItemView styleable overrides the 150dp default; the
        // TypedArray is recycled right after the read.
        hideWidth = (int) a.getDimension(0, dp);
        a.recycle();

        initView(context);
    }

    public SideslipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SideslipItemView);
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, context.getResources().getDisplayMetrics());
        hideWidth = (int) a.getDimension(0, dp);
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(SideslipItemView.OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Part setup runs once and comes after super.onMeasure, so getMeasuredWidth already holds
        // this view's width when the main part is sized.
        if (!initialized) {
            contentLayout = (LinearLayout) getChildAt(0);
            setupHidePart();
            setupMainPart();
            initialized = true;
        }

        // Re-measures the content with the widths just written into the parts' layout params.
        measureChild(contentLayout, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Throws when the content has no second child; child 1 must be a ViewGroup whose params are
     * LinearLayout params.
     */
    private void setupHidePart() {
        hidePart = (ViewGroup) contentLayout.getChildAt(1);
        if (hidePart == null) {
            throw new RuntimeException("Hide part can not be null");
        }

        // set layout params
        LinearLayout.LayoutParams lpHide = (LinearLayout.LayoutParams) hidePart.getLayoutParams();
        lpHide.width = hideWidth;
    }

    private void setupMainPart() {
        mainPart = (ViewGroup) contentLayout.getChildAt(0);
        if (mainPart == null) {
            throw new RuntimeException("Main part can not be null");
        }

        // set layout params
        LinearLayout.LayoutParams lpMain = (LinearLayout.LayoutParams) mainPart.getLayoutParams();
        lpMain.width = getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at half the hidden width: with a 300px hidden part, a release at 160 opens
                // to 300 and a release at 140 closes to 0. All other actions get normal scroll
                // handling.
                if (getScrollX() >= (hidePart.getWidth() / 2)) {
                    // 展开 smoothScroll to open status.
                    smoothScrollTo(hidePart.getWidth(), 0);
                    opened = true;
                } else {
                    // 收起 smoothScroll to close status.
                    smoothScrollTo(0, 0);
                    opened = false;
                }
                break;
            default:
                result = super.onTouchEvent(ev);
                break;
        }

        return result;
    }

    /** 是否是打开 */
    public boolean isOpened() {
        // Set only on a touch release; the closing scroll in attachStateChangeListener leaves it
        // as it was.
        return opened;
    }

    public void clearStateChangeListener() {
        attachStateChangeListener(null);
    }

    /**
     * listener可以为空
     * @param listener
     */
    public void attachStateChangeListener(final OnItemStateChangeListener listener) {
        // scroll to the close status.
        smoothScrollTo(0, 0);

        // The previous inner listener is always dropped first, so a null argument leaves none
        // installed, which is how clearStateChangeListener works.
        setOnScrollListener(null);
        if (listener != null) {
            setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollPositionChanged(int l, int t, int oldl, int oldt) {
                    long now = System.currentTimeMillis();
                    // onClosed fires when the scroll lands on 0 from somewhere else, at most once
                    // per 100 ms.
                    if (l == 0 && oldl != 0 && ((now - lastInnerHideTime) >= 100)) {
                        listener.onClosed(SideslipItemView.this);
                        lastInnerHideTime = now;
                    }

                    // Percent of the hidden part revealed: l=150 with a 300px hidden part gives
                    // 50.
                    int percent = l * 100 / hidePart.getMeasuredWidth();
                    listener.onSlide(percent, SideslipItemView.this);
                }
            });
        }
    }

    private void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Independent of attachStateChangeListener: setting this neither scrolls the row nor replaces
     * the inner listener.
     */
    public void setOnItemStateChangeListener(OnItemStateChangeListener listener) {
        stateChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The inner listener and stateChangeListener work apart, so when both are set each gets
        // its own callbacks for the same scroll.
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }

        long now = System.currentTimeMillis();

        // state change listener.
        if (stateChangeListener != null) {
            // onClosed needs l to reach 0, and onOpened needs l to equal the hidden part's
            // measured width exactly, meaning fully open. Each is debounced by 100 ms from its own
            // last firing, and onSlide follows on every change either way.
            if (l == 0 && oldl != 0 && ((now - lastHideTime) >= 100)) {
                stateChangeListener.onClosed(this);
                lastHideTime = now;
            } else if (l == hidePart.getMeasuredWidth() && oldl != hidePart.getMeasuredWidth()
                    && ((now - lastShowTime) >= 100)) {
                stateChangeListener.onOpened(this);
                lastShowTime = now;
            }
            // slide
            int percent = l * 100 / hidePart.getMeasuredWidth();
            stateChangeListener.onSlide(percent, this);
        }
    }
}
