package com.valbetor.common.widget.xlist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.valbetor.common.R;

import java.lang.ref.WeakReference;

public class XListView extends ListView implements OnScrollListener {

	private float mLastY = -1; // save event y
	private OnScrollListener mScrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private XListViewListener mListViewListener;

	// -- header view
	private XListViewHeader mHeaderView;
	// header view content, use it to calculate the Header's height. And hide it
	// when disable pull refresh.
	private RelativeLayout mHeaderViewContent;
	private int mHeaderViewHeight; // header view's height
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // is refreashing.

	// -- footer view
	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	// total list items, used to detect is at the bottom of listview.
	private int mTotalItemCount;

	// for mScroller, scroll back from header or footer.
	private Scroller mScroller;

	/**
	 * which view is scrolling back: SCROLLBACK_HEADER or SCROLLBACK_FOOTER
	 */
	private int mScrollStatus;

	// for open-close animations.
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	private static final float OFFSET_RADIO = 1.8f;

	private final LoadMoreHandler mHandler = new LoadMoreHandler(this);

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The public setOnScrollListener override only stores the caller's listener, so the list's
		// own listener must go through super; onScroll and onScrollStateChanged then forward to
		// the stored one.
		super.setOnScrollListener(this);
		// init header view
		mHeaderView = new XListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.xlistview_header_content);
		addHeaderView(mHeaderView);
		// init footer view
		mFooterView = new XListViewFooter(context);
		// init header height
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// The content height is read once, after the first layout, and becomes the
				// pull-to-refresh threshold. Until then it is 0, so any visible header height
				// counts as ready.
				mHeaderViewHeight = mHeaderViewContent.getHeight();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag keeps the footer from being added a second time when setAdapter is called
		// again; it is added before super.setAdapter so the adapter is wrapped with it.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * Adds the load-more footer now, before an adapter is set; setAdapter then adds it no more.
	 */
	public void setupFooter() {
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
	}

	/**
	 * enable or disable pull down refresh feature.
	 *
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) { // disable, hide the content
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 *
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
			setFooterDividersEnabled(false);
		} else {
			// Enabling again clears mPullLoading, which lets onScroll start another automatic
			// load.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0); // normal
			setFooterDividersEnabled(true);
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(0); // normal
		}
	}

	/**
	 * The refresh time is not shown; this does nothing.
	 */
	public void setRefreshTime(String time) {
	}

	private void invokeOnScrolling() {
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(XListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeping the first row selected holds the growing header at the top while the user drags.
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		if (height == 0) { // not visible.
			return;
		}
		// refreshing and header isn't shown fully. do nothing.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollStatus = SCROLLBACK_HEADER;
		// For example, height 300 with a 120 header while refreshing scrolls from 300 by -180 down
		// to 120. When not refreshing it scrolls by -300 and closes.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer is stretched by raising its bottom margin, and a margin above 0 marks it
		// ready.
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > 0) {
				// height enough to invoke load more.
				mFooterView.setState(1); // ready
			} else {
				mFooterView.setState(0); // normal
			}
		}
		mFooterView.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollStatus = SCROLLBACK_FOOTER;
			// The footer margin animates back to 0. A margin of 0 or less starts no scroll.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(2); // loading
		// onLoadMore is delivered 300 ms later through the handler. mPullLoading stays true until
		// stopLoadMore or setPullLoadEnable(true), so later scrolls do not start a second load.
		mHandler.sendEmptyMessageDelayed(0, 300);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		float deltaY = 0;
		// The value -1 means no touch is being tracked. It is seeded here in case ACTION_DOWN
		// never reached this view.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				deltaY = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The drag is damped by OFFSET_RADIO: a 90 px finger move grows the header by 50
				// px.
				if (getFirstVisiblePosition() == 0
						&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
					// the first item is showing, header has shown or
					// pull down.
					updateHeaderHeight(deltaY / OFFSET_RADIO);
					invokeOnScrolling();
				} else if (getLastVisiblePosition() == mTotalItemCount - 1
						&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
					// last item, already pulled up or want to pull up.
					updateFooterHeight(-deltaY / OFFSET_RADIO);
				}
				break;
			default:
				// Any action other than down or move, such as up or cancel, ends the drag. A
				// refresh starts only when the header was pulled past its measured content height.
				mLastY = -1; // reset
				if (getFirstVisiblePosition() == 0) {
					// invoke refresh
					if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
						mPullRefreshing = true;
						mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					}
					resetHeaderHeight();
				} else if (getLastVisiblePosition() == mTotalItemCount - 1) {
					if (mEnablePullLoad && !mPullLoading && mFooterView.getBottomMargin() > 0) {
						startLoadMore();
					}
					resetFooterHeight();
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// mScrollStatus picks which view the scroller drives. postInvalidate requests further
			// frames until computeScrollOffset returns false.
			if (mScrollStatus == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loading starts automatically once the last item is visible, but only when
		// totalItemCount, which includes the header and footer, is at least 10.
		if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= 10) {
			if (mEnablePullLoad && !mPullLoading) {
				startLoadMore();
				resetFooterHeight();
			}
		}
		// This is stored after the load check and is used by onTouchEvent to tell when the last
		// item is showing.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(XListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface XListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public void setHeaderBackgroudColor(int color) {
		if (mHeaderView != null)
			mHeaderView.setHeaderBackgroudColor(color);
	}

	/*
	 * 自定义Handler防止造成内存泄漏
	 */
	static class LoadMoreHandler extends Handler {

		/**
		 * The handler holds only a weak reference, so a queued message cannot keep the list alive;
		 * if the list is gone, the message is dropped.
		 */
		WeakReference<XListView> ms;

		LoadMoreHandler(XListView xl) {
			ms = new WeakReference<XListView>(xl);
		}

		@Override
		public void handleMessage(Message msg) {
			XListView t = ms.get();
			if (t != null) {
				switch (msg.what) {
					case 0:
						if (t.mListViewListener != null) {
							t.mListViewListener.onLoadMore();
						}
						break;
				}
			}
		}
	}
}
