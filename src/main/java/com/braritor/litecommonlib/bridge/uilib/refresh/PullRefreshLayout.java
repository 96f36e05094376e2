package com.braritor.litecommonlib.bridge.uilib.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;

import app.pullrefresh.PullRefreshTouchHandler;

/**
 * 下拉刷新布局: wraps one content view (the target) with an optional header above it and footer
 * below it. Pulling the target down past its top (or up past its bottom) moves it by
 * moveDistance and shows the header (footer), which follows the pull as ShowGravity places it.
 * Released beyond the header's height, the layout holds the header and calls onRefresh until
 * finishRefresh; beyond the footer's height it calls onLoadMore. Touch handling is done by
 * PullRefreshTouchHandler, which calls back into the public members here.
 */
public class PullRefreshLayout extends ViewGroup {

    /** Pull progress and state of a header or footer. */
    public interface PullListener {
        /** The pull moved; percent is the distance over the header's (footer's) height. */
        default void onPull(float currentPercent) {}

        default void onPullChange(float percent) {}

        /** A pull started from rest. */
        default void onPrepare() {}

        /** The pull passed the height at which releasing triggers. */
        default void onPullHoldTrigger() {}

        /** The pull went back below that height. */
        default void onPullHoldUnTrigger() {}

        /** The finger was lifted. */
        default void onRelease() {}

        /** Refreshing (loading) started; the header (footer) is held in view. */
        default void onRefreshing() {}

        default void onPullHolding() {}

        /** Refreshing (loading) finished. */
        default void onComplete() {}

        default void onPullFinish(boolean flag) {}

        /** Back at rest; isComplete tells whether a refresh had run. */
        default void onReset(boolean isComplete) {}

        default void onPullReset() {}
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    private static final long ANIMATION_DURATION = 300;

    public View headerView;
    public View footerView;
    public View targetView;
    public int headerHeight;
    public int footerHeight;
    /** The target's offset: positive while pulled down, negative while pulled up. */
    public int moveDistance;
    public boolean nestedScrollEnabled = false;
    /** What this layout itself consumed of the last pre-scroll, [x, y]. */
    public final int[] parentScrollConsumed = new int[2];

    private final PullRefreshTouchHandler touchHandler;
    private final ShowGravity showGravity;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    /** -1: no limit set, the pull stops at twice the header's (footer's) height. */
    private int pullDownMaxDistance = -1;
    private int pullUpMaxDistance = -1;
    private int state = STATE_IDLE;
    private boolean triggered;
    private boolean finishing;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchHandler = new PullRefreshTouchHandler(this, context);
        showGravity = new ShowGravity(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public void setPullDownMaxDistance(int distance) {
        this.pullDownMaxDistance = distance;
    }

    public void setPullUpMaxDistance(int distance) {
        this.pullUpMaxDistance = distance;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            if (!(header.getLayoutParams() instanceof MarginLayoutParams)) {
                header.setLayoutParams(generateDefaultLayoutParams());
            }
            addView(header);
        }
    }

    /** Ends a running refresh (or load): the header goes back and the layout is at rest again. */
    public void finishRefresh() {
        if (state == STATE_IDLE) {
            return;
        }
        final View view = state == STATE_LOADING ? footerView : headerView;
        if (view instanceof PullListener) {
            ((PullListener) view).onComplete();
            ((PullListener) view).onPullFinish(true);
        }
        finishing = true;
        animateTo(0, true);
    }

    // ----- touch, called by PullRefreshTouchHandler -----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || targetView == null) {
            return super.dispatchTouchEvent(ev);
        }
        return touchHandler.onTouchEvent(ev);
    }

    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public void onTouchStart() {
        if (animator != null && animator.isRunning() && state == STATE_IDLE) {
            animator.cancel();
        }
    }

    public void onTouchEnd() {
        if (moveDistance == 0) {
            return;
        }
        notifyRelease();
        if (state != STATE_IDLE) {
            // Held while refreshing: go back to the holding position.
            animateTo(finishing ? 0 : (state == STATE_REFRESHING ? headerHeight : -footerHeight), finishing);
        } else if (moveDistance > 0 && refreshEnable && headerHeight > 0 && moveDistance >= headerHeight) {
            state = STATE_REFRESHING;
            notifyRefreshing(headerView);
            animateTo(headerHeight, false);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (moveDistance < 0 && loadMoreEnable && footerHeight > 0 && -moveDistance >= footerHeight) {
            state = STATE_LOADING;
            notifyRefreshing(footerView);
            animateTo(-footerHeight, false);
            if (onRefreshListener != null) {
                onRefreshListener.onLoadMore();
            }
        } else {
            animateTo(0, false);
        }
    }

    public boolean isTargetNestedScrollable() {
        return nestedScrollEnabled && targetView != null && ViewCompat.isNestedScrollingEnabled(targetView);
    }

    public boolean canTargetScrollUp() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    public boolean canTargetScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    /**
     * Before the target scrolls: while the layout is offset, a move back towards rest is taken
     * by the layout (recorded in parentScrollConsumed); the target consumes nothing here, it
     * scrolls from the touch events it gets.
     */
    public void dispatchPreScroll(int dy, int[] consumed) {
        parentScrollConsumed[0] = 0;
        parentScrollConsumed[1] = 0;
        if ((moveDistance > 0 && dy > 0) || (moveDistance < 0 && dy < 0)) {
            parentScrollConsumed[1] = Math.min(Math.abs(dy), Math.abs(moveDistance));
        }
    }

    /**
     * Moves the layout by a finger move of dy (positive when the finger goes up): back towards
     * rest while offset, or into a pull when the target is at its top (bottom) edge. Past the
     * header's (footer's) height the pull goes at half speed.
     */
    public void dispatchScroll(int dy) {
        if (dy == 0) {
            return;
        }
        int target = moveDistance;
        if (dy < 0) {
            if (moveDistance < 0) {
                target = Math.min(0, moveDistance - dy);
            } else if (moveDistance > 0 || !canTargetScrollUp()) {
                if (!refreshEnable && state != STATE_REFRESHING) {
                    return;
                }
                int step = -dy;
                if (headerHeight > 0 && moveDistance >= headerHeight) {
                    step = Math.max(1, step / 2);
                }
                target = moveDistance + step;
                int max = pullDownMaxDistance >= 0 ? pullDownMaxDistance : headerHeight * 2;
                target = Math.min(target, max);
            }
        } else {
            if (moveDistance > 0) {
                target = Math.max(0, moveDistance - dy);
            } else if (moveDistance < 0 || !canTargetScrollDown()) {
                if (!loadMoreEnable && state != STATE_LOADING) {
                    return;
                }
                int step = dy;
                if (footerHeight > 0 && -moveDistance >= footerHeight) {
                    step = Math.max(1, step / 2);
                }
                target = moveDistance - step;
                int max = pullUpMaxDistance >= 0 ? pullUpMaxDistance : footerHeight * 2;
                target = Math.max(target, -max);
            }
        }
        moveChildren(target);
    }

    /**
     * After the finger is lifted the target flings itself from the events it received; while
     * the layout is offset it goes back (or to the holding position) instead.
     */
    public void startFling(int velocity) {
        if (moveDistance != 0) {
            onTouchEnd();
        }
    }

    // ----- moving -----

    private void moveChildren(int distance) {
        if (distance == moveDistance) {
            return;
        }
        int old = moveDistance;
        moveDistance = distance;
        if (targetView != null) {
            targetView.setTranslationY(distance);
        }
        showGravity.translateHeader(Math.max(distance, 0));
        showGravity.translateFooter(Math.min(distance, 0));
        if (state == STATE_IDLE) {
            notifyPull(old, distance);
        }
    }

    private void notifyPull(int old, int distance) {
        View view = distance > 0 || (distance == 0 && old > 0) ? headerView : footerView;
        int height = view == headerView ? headerHeight : footerHeight;
        if (!(view instanceof PullListener)) {
            return;
        }
        PullListener listener = (PullListener) view;
        int abs = Math.abs(distance);
        if (old == 0 && distance != 0) {
            triggered = false;
            listener.onPrepare();
        }
        float percent = height > 0 ? (float) abs / height : 0f;
        listener.onPull(percent);
        listener.onPullChange(percent);
        boolean nowTriggered = height > 0 && abs >= height;
        if (nowTriggered != triggered) {
            triggered = nowTriggered;
            if (nowTriggered) {
                listener.onPullHoldTrigger();
            } else {
                listener.onPullHoldUnTrigger();
            }
        }
    }

    private void notifyRelease() {
        View view = moveDistance > 0 ? headerView : footerView;
        if (view instanceof PullListener) {
            ((PullListener) view).onRelease();
        }
    }

    private void notifyRefreshing(View view) {
        if (view instanceof PullListener) {
            ((PullListener) view).onRefreshing();
            ((PullListener) view).onPullHolding();
        }
    }

    private void animateTo(int distance, final boolean complete) {
        if (animator != null) {
            animator.cancel();
        }
        if (distance == moveDistance) {
            if (distance == 0) {
                onBackAtRest(complete);
            }
            return;
        }
        animator = ValueAnimator.ofInt(moveDistance, distance);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveChildren((Integer) animation.getAnimatedValue()));
        if (distance == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        onBackAtRest(complete);
                    }
                }
            });
        }
        animator.start();
    }

    private void onBackAtRest(boolean complete) {
        View[] views = {headerView, footerView};
        for (View view : views) {
            if (view instanceof PullListener) {
                ((PullListener) view).onReset(complete);
                ((PullListener) view).onPullReset();
            }
        }
        state = STATE_IDLE;
        triggered = false;
        finishing = false;
    }

    // ----- layout -----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findTarget();
    }

    private void findTarget() {
        if (targetView != null && targetView.getParent() == this) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                targetView = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findTarget();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (targetView != null) {
            int w = Math.max(0, width - getPaddingLeft() - getPaddingRight());
            int h = Math.max(0, height - getPaddingTop() - getPaddingBottom());
            targetView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            headerHeight = headerView.getMeasuredHeight();
        }
        if (footerView != null) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            footerHeight = footerView.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (targetView != null) {
            targetView.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + targetView.getMeasuredWidth(),
                    getPaddingTop() + targetView.getMeasuredHeight());
        }
        showGravity.layoutChildren(0, 0, width, height);
        showGravity.translateHeader(Math.max(moveDistance, 0));
        showGravity.translateFooter(Math.min(moveDistance, 0));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
