/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout), which no registry serves.
 * Written from how this project calls it: a vertical layout that puts the view holder's header
 * (and an optional custom header) above its content, reveals the header when the content at
 * its top is pulled down, refreshes when released far enough, and asks the delegate to load
 * more when the content is pulled up at its end.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns whether loading more starts (and the footer shows). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    private final LinearLayout mWholeHeader;
    private View mRefreshHeaderView;
    private View mCustomHeaderView;
    private View mLoadMoreFooterView;
    private View mContentView;
    private BGARefreshViewHolder mRefreshViewHolder;
    private BGARefreshLayoutDelegate mDelegate;
    private RefreshStatus mCurrentRefreshStatus = RefreshStatus.IDLE;
    private boolean mIsLoadingMore;
    private int mHeaderHeight;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mWholeHeader = new LinearLayout(context);
        mWholeHeader.setOrientation(VERTICAL);
        addView(mWholeHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mWholeHeader && child != mLoadMoreFooterView) {
                mContentView = child;
                break;
            }
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        mRefreshViewHolder = refreshViewHolder;
        if (mRefreshHeaderView != null) {
            mWholeHeader.removeView(mRefreshHeaderView);
        }
        mRefreshHeaderView = refreshViewHolder.getRefreshHeaderView();
        if (mRefreshHeaderView != null) {
            if (mRefreshHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRefreshHeaderView.getParent()).removeView(mRefreshHeaderView);
            }
            mWholeHeader.addView(mRefreshHeaderView, 0);
            mRefreshHeaderView.measure(0, 0);
            mHeaderHeight = mRefreshHeaderView.getMeasuredHeight();
            setHeaderPadding(-mHeaderHeight);
        }
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mLoadMoreFooterView != null) {
            if (mLoadMoreFooterView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mLoadMoreFooterView.getParent()).removeView(mLoadMoreFooterView);
            }
            mLoadMoreFooterView.setVisibility(GONE);
            addView(mLoadMoreFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** A view kept under the refresh header (null removes it). */
    public void setCustomHeaderView(View customHeaderView, boolean scrollable) {
        if (mCustomHeaderView != null && mCustomHeaderView.getParent() == mWholeHeader) {
            mWholeHeader.removeView(mCustomHeaderView);
        }
        mCustomHeaderView = customHeaderView;
        if (customHeaderView != null) {
            if (customHeaderView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customHeaderView.getParent()).removeView(customHeaderView);
            }
            mWholeHeader.addView(customHeaderView);
        }
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mCurrentRefreshStatus;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    public void beginRefreshing() {
        if (mCurrentRefreshStatus == RefreshStatus.REFRESHING || mIsLoadingMore) return;
        setHeaderPadding(0);
        changeStatus(RefreshStatus.REFRESHING);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        if (mCurrentRefreshStatus != RefreshStatus.REFRESHING) return;
        if (mRefreshViewHolder != null) mRefreshViewHolder.onEndRefreshing();
        changeStatus(RefreshStatus.IDLE);
        setHeaderPadding(-mHeaderHeight);
    }

    public void beginLoadingMore() {
        if (mIsLoadingMore || mCurrentRefreshStatus == RefreshStatus.REFRESHING || mDelegate == null) return;
        if (mRefreshViewHolder == null || !mRefreshViewHolder.isLoadingMoreEnabled()) return;
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            if (mLoadMoreFooterView != null) mLoadMoreFooterView.setVisibility(VISIBLE);
            mRefreshViewHolder.changeToLoadingMore();
        }
    }

    public void endLoadingMore() {
        if (!mIsLoadingMore) return;
        mIsLoadingMore = false;
        if (mLoadMoreFooterView != null) mLoadMoreFooterView.setVisibility(GONE);
        if (mRefreshViewHolder != null) mRefreshViewHolder.onEndLoadingMore();
    }

    private void changeStatus(RefreshStatus status) {
        mCurrentRefreshStatus = status;
        if (mRefreshViewHolder == null) return;
        switch (status) {
            case IDLE:
                mRefreshViewHolder.changeToIdle();
                break;
            case PULL_DOWN:
                mRefreshViewHolder.changeToPullDown();
                break;
            case RELEASE_REFRESH:
                mRefreshViewHolder.changeToReleaseRefresh();
                break;
            case REFRESHING:
                mRefreshViewHolder.changeToRefreshing();
                break;
            default:
                break;
        }
    }

    private void setHeaderPadding(int top) {
        mWholeHeader.setPadding(0, top, 0, 0);
    }

    private boolean contentAtTop() {
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    private boolean contentAtEnd() {
        return mContentView == null || !mContentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && contentAtTop() && mCurrentRefreshStatus != RefreshStatus.REFRESHING
                        && mRefreshHeaderView != null) {
                    mDragging = true;
                } else if (dy < -mTouchSlop && contentAtEnd()) {
                    beginLoadingMore();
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
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDragging) return false;
                int pulled = (int) ((ev.getY() - mDownY) / 2);
                setHeaderPadding(Math.max(-mHeaderHeight, pulled - mHeaderHeight));
                changeStatus(pulled >= mHeaderHeight ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) return false;
                mDragging = false;
                if (mCurrentRefreshStatus == RefreshStatus.RELEASE_REFRESH) {
                    beginRefreshing();
                } else {
                    changeStatus(RefreshStatus.IDLE);
                    setHeaderPadding(-mHeaderHeight);
                }
                return true;
            default:
                return mDragging;
        }
    }
}
