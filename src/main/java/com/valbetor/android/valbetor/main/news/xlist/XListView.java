/*
 * A ListView with a pull-down refresh header and a load-more footer, which starts on a pull up or
 * on scrolling to the end. In onTouchEvent, a move resizes the header's visible height or the
 * footer's bottom margin. On release, a header pulled past its measured height starts a refresh
 * and a stretched footer starts a load. A Scroller then animates both back, and computeScroll
 * applies each frame to the part named by scrollTarget. The view is its own scroll listener and
 * forwards events to the caller's listener. Callers end work with stopRefresh and stopLoadMore;
 * until then no new refresh or load starts.
 */
package com.valbetor.android.valbetor.main.news.xlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.valbetor.android.valbetor.R;

import java.lang.ref.WeakReference;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int SCROLL_TYPE_TOP = 0;
	private static final int SCROLL_TYPE_BOTTOM = 1;
	/**
	 * -1 means no gesture is in progress. onTouchEvent then seeds it from the raw Y of the first
	 * event.
	 */
	private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private IXListViewListener listener;

    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean loadingMore;
    /**
     * Holds SCROLL_TYPE_TOP or SCROLL_TYPE_BOTTOM, telling computeScroll whether the running
     * Scroller drives the header height or the footer margin.
     */
    private int scrollTarget;
    /**
     * The last total reported to onScroll, which counts the header and footer rows. onTouchEvent
     * compares the last visible position with it to tell whether the end of the list is showing.
     */
    private int totalItemCount;

    private XListViewHeader header;
    private RelativeLayout headerContent;
    private XListViewFooter footer;
    /**
     * Delivers the delayed onLoadMore call.
     */
    private final MyHandler handler = new MyHandler(this);

    private boolean refreshing = false;
    /**
     * Full height of the header content, measured once after the first layout. It stays 0 until
     * then, and pulling the header beyond it arms a refresh.
     */
    private int headerHeight;
    /**
     * Keeps addFooterView from running again when setAdapter is called more than once.
     */
    private boolean footerAdded = false;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super so the list reports scroll events to this object. The override below only
        // records the caller's listener.
        super.setOnScrollListener(this);

        header = new XListViewHeader(context);
        headerContent = (RelativeLayout) header.findViewById(R.id.xlistview_header_content);
        addHeaderView(header);

        footer = new XListViewFooter(context);
        // headerContent has no size until it is laid out, so its height is read on the first
        // global layout and the listener then removes itself.
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerHeight = headerContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is attached just before the first adapter is set, so it sits after the
        // adapter's rows.
        if(!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if(!pullRefreshEnabled) {
            // With refresh off, the header content is hidden but still resizes when pulled.
            // updateHeaderHeight then just stops changing its state.
            headerContent.setVisibility(View.INVISIBLE);
        }
        else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Turning loading off shows the no-more text. Turning it on also clears loadingMore, so an
        // unfinished load no longer blocks the next one.
        if (!pullLoadEnabled) {
            footer.showNoMore();
            footer.setOnClickListener(null);
            setFooterDividersEnabled(false);
        }
        else {
            loadingMore = false;
            footer.resetContentHeight();
            footer.setState(XListViewFooter.STATE_NORMAL);
            setFooterDividersEnabled(true);
        }
    }

    public void stopLoadMore() {
        if(loadingMore) {
            loadingMore = false;
            footer.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Clears the refreshing flag and slides the header shut, so a later pull can start the next
     * refresh. It has no effect unless a refresh is running.
     */
    public void stopRefresh() {
        if(refreshing) {
            refreshing = false;
            resetHeader();
        }
    }

    public void setRefreshTime(String time) {
    }

    private void notifyOnXScroll() {
        if(scrollListener instanceof OnXScrollListener) {
            OnXScrollListener l = (OnXScrollListener) scrollListener;
            l.onXScroll(this);
        }
    }

    private void updateHeaderHeight(float deltaY) {
        // deltaY may be negative, which shrinks the header. XListViewHeader clamps the height at
        // 0.
        header.setVisiableHeight((int) deltaY + header.getVisiableHeight());
        if(pullRefreshEnabled && !refreshing) {
            // Once the visible height passes the measured content height, releasing the touch will
            // start a refresh.
            if(header.getVisiableHeight() > headerHeight) {
                header.setState(XListViewHeader.STATE_READY);
            }
            else
                header.setState(XListViewHeader.STATE_NORMAL);
        }
        setSelection(0); //scroll to top each time
    }

    private void resetHeader() {
        int height = header.getVisiableHeight();
        if(height == 0) {
            return;
        }
        // While refreshing, a header at or below its full height is left where it is.
        if(refreshing && height <= headerHeight) {
            return;
        }

        // When idle the header collapses to 0. When refreshing with a height of 300 and a
        // headerHeight of 200, targetY is 200, so startScroll(0, 300, 0, -100, 400) shrinks the
        // header by 100 over 400 ms.
        int targetY = 0;
        if(refreshing && height > headerHeight) {
            targetY = headerHeight;
        }
        scrollTarget = SCROLL_TYPE_TOP;
        scroller.startScroll(0, height, 0, targetY - height, 400);
        invalidate();
    }

    private void updateFooterHeight(float deltaY) {
        // Any positive margin arms a load for the release. setBottomMargin ignores negative
        // results and keeps the previous margin.
        int height = footer.getBottomMargin() + (int) deltaY;
        if(pullLoadEnabled && !loadingMore) {
            if (height > 0) {
                footer.setState(XListViewFooter.STATE_READY);
            } else {
                footer.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footer.setBottomMargin(height);
    }

    private void resetFooter() {
        int height = footer.getBottomMargin();
        // The Scroller runs from the current margin down to 0 over 400 ms.
        if(height > 0) {
            scrollTarget = SCROLL_TYPE_BOTTOM;
            scroller.startScroll(0, height, 0, -height, 400);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds lastY for a gesture whose ACTION_DOWN did not reach this method.
        if(lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // At the top, a downward move, or any move while the header is open, goes to the
                // header. At the bottom, an upward move, or any move while the footer is
                // stretched, goes to the footer.
                if(getFirstVisiblePosition() == 0 && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Damped movement: a finger move of 90 px changes the header by 90 / 1.8 = 50
                    // px.
                    updateHeaderHeight(deltaY / 1.8f);
                    notifyOnXScroll();
                }
                else if(getLastVisiblePosition() == this.totalItemCount - 1 && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // Negated so that an upward drag, whose deltaY is negative, grows the footer
                    // margin.
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            default:
                // Up, cancel and every other action end the gesture and decide whether to refresh
                // or load.
                lastY = -1;
                if(getFirstVisiblePosition() == 0) {
                    if(pullRefreshEnabled && !refreshing && header.getVisiableHeight() > headerHeight) {
                        refreshing = true;
                        header.setState(XListViewHeader.STATE_REFRESHING);
                        if(listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // Runs after refreshing is set, so a header pulled past full height settles at
                    // headerHeight instead of closing.
                    resetHeader();
                }
                else if (getLastVisiblePosition() == this.totalItemCount - 1) {
                    if(pullLoadEnabled && footer.getBottomMargin() > 0 && !loadingMore) {
                        startLoadMore();
                    }
                    resetFooter();
                }
                break;
        }
        // Events are always passed on, so normal list scrolling goes on alongside the header and
        // footer handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame moves the header or the footer to the Scroller's current value and asks for
        // another frame until the animation ends.
        if(scroller.computeScrollOffset()) {
            if(scrollTarget == SCROLL_TYPE_TOP) {
                header.setVisiableHeight(scroller.getCurrY());
            }
            else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyOnXScroll();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is only stored here. The list keeps this object as its real listener, which
        // forwards each event.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Auto-load starts a load without a pull when the last row is visible and the total is at
        // least 10. For example, first 5 plus visible 5 with a total of 10 triggers it, but a
        // total of 9 does not.
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= 10 && pullLoadEnabled && !loadingMore) {
            startLoadMore();
            resetFooter();
        }

        this.totalItemCount = totalItemCount;

        if(scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        footer.setState(XListViewFooter.STATE_LOADING);
        // onLoadMore reaches the listener 300 ms later, through the handler.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    public void setXListViewListener(IXListViewListener l) {
        listener = l;
    }

    public interface IXListViewListener {
        void onRefresh();
        void onLoadMore();
    }

    public interface OnXScrollListener extends OnScrollListener {
        void onXScroll(View view);
    }

    private static class MyHandler extends Handler {
        /**
         * The reference is weak, so a pending message does not keep the list alive. If the list
         * has been collected, the message is dropped.
         */
        WeakReference<XListView> viewRef;

        MyHandler(XListView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            XListView listView = viewRef.get();
            if (listView != null) {
                switch(msg.what) {
                    case 0:
                        if(listView.listener != null)
                            listView.listener.onLoadMore();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    public void applyTheme() {
        footer.applyTheme();
    }

	public void setHeaderBackgroudColor(int color){
		if(header != null){
			header.setHeaderBackgroudColor(color);
		}
	}
}
