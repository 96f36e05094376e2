/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves.
 * Written from how this project calls it: a ViewGroup that wraps one content child, lets the
 * user pull it down to refresh and up to load more (when the content can scroll no further),
 * shows the header/footer it was given in the space it uncovers, and reports each step to
 * the header, footer and listeners. The short names (a, b, g, ...) are the ones the project's
 * shrunk callers use.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mFooterFollowWhenLoadFinished;
    private boolean mNoMoreData;
    private boolean mEnableAutoLoadMore = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mHeaderBackgroundColor;
    private int mFooterBackgroundColor;
    private final Paint mPaint = new Paint();
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel a(int backgroundColor) {
            mHeaderBackgroundColor = backgroundColor;
            invalidate();
            return this;
        }

        @Override
        public RefreshKernel b(int backgroundColor) {
            mFooterBackgroundColor = backgroundColor;
            invalidate();
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipToPadding(false);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- layout ----------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        mContent = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isHeaderOrFooter(child)) {
                mContent = child;
                break;
            }
        }
    }

    private boolean isHeaderOrFooter(View view) {
        return (mRefreshHeader != null && view == mRefreshHeader.getView())
                || (mRefreshFooter != null && view == mRefreshFooter.getView());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !isHeaderOrFooter(child)) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            findContent();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            if (child == mContent) {
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            } else {
                int childHeightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(Math.max(contentHeight, 0), MeasureSpec.AT_MOST);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = Math.min(maxHeight + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE);
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (mContent != null ? mContent.getMeasuredWidth() : 0) + getPaddingLeft() + getPaddingRight();
        }
        setMeasuredDimension(width, height);
        int oldHeader = mHeaderHeight;
        int oldFooter = mFooterHeight;
        mHeaderHeight = mRefreshHeader != null ? mRefreshHeader.getView().getMeasuredHeight() : 0;
        mFooterHeight = mRefreshFooter != null ? mRefreshFooter.getView().getMeasuredHeight() : 0;
        if (mRefreshHeader != null && oldHeader != mHeaderHeight) {
            mRefreshHeader.a(mKernel, mHeaderHeight, mHeaderHeight * 2);
        }
        if (mRefreshFooter != null && oldFooter != mFooterHeight) {
            mRefreshFooter.a(mKernel, mFooterHeight, mFooterHeight * 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (mContent != null) {
            int y = top + mSpinner;
            mContent.layout(left, y, left + mContent.getMeasuredWidth(), y + mContent.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int y = top + mSpinner - header.getMeasuredHeight();
            header.layout(left, y, left + header.getMeasuredWidth(), y + header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int y = bottom + mSpinner;
            footer.layout(left, y, left + footer.getMeasuredWidth(), y + footer.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner > 0 && mHeaderBackgroundColor != 0) {
            mPaint.setColor(mHeaderBackgroundColor);
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + mSpinner, mPaint);
        } else if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            mPaint.setColor(mFooterBackgroundColor);
            int bottom = getHeight() - getPaddingBottom();
            canvas.drawRect(0, bottom + mSpinner, getWidth(), bottom, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    private void moveSpinner(int spinner) {
        if (spinner == mSpinner) return;
        mSpinner = spinner;
        if (mRefreshHeader != null && spinner >= 0) {
            float percent = mHeaderHeight == 0 ? 0 : spinner * 1f / mHeaderHeight;
            if (mDragging) {
                mRefreshHeader.a(percent, spinner, mHeaderHeight, mHeaderHeight * 2);
            } else {
                mRefreshHeader.b(percent, spinner, mHeaderHeight, mHeaderHeight * 2);
            }
        }
        if (mRefreshFooter != null && spinner <= 0) {
            float percent = mFooterHeight == 0 ? 0 : -spinner * 1f / mFooterHeight;
            if (mDragging) {
                mRefreshFooter.a(percent, -spinner, mFooterHeight, mFooterHeight * 2);
            } else {
                mRefreshFooter.b(percent, -spinner, mFooterHeight, mFooterHeight * 2);
            }
        }
        requestLayout();
        invalidate();
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (target == mSpinner) {
            if (end != null) end.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mAnimator == animator) mAnimator = null;
                if (!cancelled && end != null) end.run();
            }
        });
        mAnimator = animator;
        animator.start();
    }

    // ---- state -----------------------------------------------------------------------------

    private void notifyState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mRefreshHeader != null) mRefreshHeader.a(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.a(this, old, state);
    }

    private boolean canRefresh() {
        return mEnableRefresh && mState == RefreshState.None;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mState == RefreshState.None;
    }

    private void startRefresh() {
        notifyState(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.a(this, mHeaderHeight, mHeaderHeight * 2);
            mRefreshHeader.b(this, mHeaderHeight, mHeaderHeight * 2);
        }
        animateSpinner(mHeaderHeight, () -> {
            notifyState(RefreshState.Refreshing);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    private void startLoadMore() {
        notifyState(RefreshState.LoadReleased);
        if (mRefreshFooter != null) {
            mRefreshFooter.a(this, mFooterHeight, mFooterHeight * 2);
            mRefreshFooter.b(this, mFooterHeight, mFooterHeight * 2);
        }
        animateSpinner(-mFooterHeight, () -> {
            notifyState(RefreshState.Loading);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    private void closeRefresh(boolean success, int delayed) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) return;
            notifyState(RefreshState.RefreshFinish);
            int wait = mRefreshHeader != null ? mRefreshHeader.a(this, success) : 0;
            postDelayed(() -> animateSpinner(0, () -> notifyState(RefreshState.None)), Math.max(wait, 0));
        }, Math.max(delayed, 0));
    }

    private void closeLoadMore(boolean success, int delayed) {
        postDelayed(() -> {
            if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) return;
            notifyState(RefreshState.LoadFinish);
            int wait = mRefreshFooter != null ? mRefreshFooter.a(this, success) : 0;
            postDelayed(() -> animateSpinner(0, () -> {
                notifyState(RefreshState.None);
                if (mContent != null && success) {
                    // Shows the rows that came in under the footer.
                    mContent.scrollBy(0, mFooterHeight);
                }
            }), Math.max(wait, 0));
        }, Math.max(delayed, 0));
    }

    // ---- touch -----------------------------------------------------------------------------

    private boolean contentCanScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && canRefresh() && !contentCanScroll(-1)) {
                        mDragging = true;
                    } else if (dy < 0 && canLoadMore() && !contentCanScroll(1)) {
                        mDragging = true;
                    }
                    if (mDragging) mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float total = (ev.getY() - mDownY) * DRAG_RATE;
                mLastY = ev.getY();
                if (!mDragging) {
                    if (total > 0 && canRefresh() && !contentCanScroll(-1)) mDragging = true;
                    else if (total < 0 && canLoadMore() && !contentCanScroll(1)) mDragging = true;
                    else return false;
                }
                int spinner = (int) total;
                if (spinner > 0 && mEnableRefresh) {
                    notifyState(mHeaderHeight > 0 && spinner >= mHeaderHeight
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && mEnableLoadMore && !mNoMoreData) {
                    notifyState(mFooterHeight > 0 && -spinner >= mFooterHeight
                            ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    spinner = 0;
                    notifyState(RefreshState.None);
                }
                moveSpinner(spinner);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = mDragging;
                mDragging = false;
                if (!wasDragging) return false;
                int threshold = 1;
                if (mState == RefreshState.ReleaseToRefresh
                        || (mState == RefreshState.PullDownToRefresh && mHeaderHeight == 0 && mSpinner > threshold * mTouchSlop)) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad
                        || (mState == RefreshState.PullUpToLoad && mFooterHeight == 0 && -mSpinner > threshold * mTouchSlop)) {
                    startLoadMore();
                } else {
                    if (mState.isDragging) {
                        notifyState(mState.isHeader ? RefreshState.PullDownCanceled : RefreshState.PullUpCanceled);
                    }
                    animateSpinner(0, () -> notifyState(RefreshState.None));
                }
                return true;
            }
            default:
                return mDragging;
        }
    }

    // ---- RefreshLayout ---------------------------------------------------------------------

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mHeaderHeight = 0;
        attachInternal(header);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterHeight = 0;
        attachInternal(footer);
        footer.a(mNoMoreData);
        return this;
    }

    private void attachInternal(RefreshInternal internal) {
        View view = internal.getView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        super.addView(view, -1, lp);
    }

    /** setRefreshHeader */
    public RefreshLayout a(@NonNull RefreshHeader header) {
        return setRefreshHeader(header);
    }

    /** setRefreshFooter */
    public RefreshLayout a(@NonNull RefreshFooter footer) {
        return setRefreshFooter(footer);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.a(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        closeRefresh(true, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        closeRefresh(success, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        closeLoadMore(true, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        closeLoadMore(success, 0);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, 250, 1f);
    }

    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate) {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        notifyState(RefreshState.PullDownToRefresh);
        postDelayed(this::startRefresh, Math.max(delayed, 0));
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    // ---- short names -----------------------------------------------------------------------

    @Override
    public RefreshLayout d() {
        return finishRefresh();
    }

    @Override
    public RefreshLayout g() {
        return finishRefresh();
    }

    @Override
    public RefreshLayout o() {
        return finishRefresh();
    }

    @Override
    public RefreshLayout b() {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout h() {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout n() {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout g(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    @Override
    public RefreshLayout j(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    @Override
    public RefreshLayout a(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    @Override
    public RefreshLayout b(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public RefreshLayout S(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public RefreshLayout d(boolean noMoreData) {
        return setNoMoreData(noMoreData);
    }

    @Override
    public RefreshLayout f(boolean enabled) {
        return setEnableFooterFollowWhenLoadFinished(enabled);
    }

    @Override
    public RefreshLayout h(boolean enabled) {
        return setEnableFooterFollowWhenLoadFinished(enabled);
    }

    @Override
    public RefreshLayout V(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    @Override
    public RefreshLayout b(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    @Override
    public RefreshLayout U(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout b(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout W(OnRefreshLoadMoreListener listener) {
        return setOnRefreshLoadMoreListener(listener);
    }

    /** setNoMoreData(boolean) */
    public RefreshLayout N(boolean noMoreData) {
        return setNoMoreData(noMoreData);
    }

    /** setEnableAutoLoadMore(boolean): loading more on reaching the end; this stand-in loads more on a drag only. */
    public RefreshLayout P(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /**
     * Q(boolean), R(boolean): two more feature switches that the app's lists only turn off, right after
     * load-more; this stand-in has neither feature, so they change nothing.
     */
    public RefreshLayout Q(boolean enabled) {
        return this;
    }

    public RefreshLayout R(boolean enabled) {
        return this;
    }

    @Override
    public boolean k() {
        return autoRefresh();
    }

    @Override
    public boolean q() {
        return autoRefresh();
    }

    @Override
    public boolean i() {
        return isRefreshing();
    }

    @Override
    public boolean G() {
        return isRefreshing();
    }

    @Override
    public boolean j() {
        return isLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
