package com.valbetor.android.utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a ListView (its child, from the layout or added with addView) that also
 * loads more: when the list is scrolled to its end, with loading enabled and not already loading
 * or out of data, it shows its footer and calls OnLoadListener.onLoad(). The caller ends a load
 * with setLoading(false).
 */
public class RefreshAndLoadView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    private ListView listView;
    private TextView footerView;
    private OnLoadListener onLoadListener;
    private OnRefreshListener onRefreshListener;
    private AbsListView.OnScrollListener listScrollListener;
    private boolean enableLoading;
    private boolean loading;
    private boolean noMoreData;
    private CharSequence footText = "上拉加载更多";
    private CharSequence loadingText = "正在加载...";
    private CharSequence noMoreText = "没有更多了";

    public RefreshAndLoadView(Context context) {
        this(context, null);
    }

    public RefreshAndLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerView.setPadding(pad, pad, pad, pad);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (listView == null && child instanceof ListView) {
            attach((ListView) child);
        }
    }

    private void attach(ListView lv) {
        listView = lv;
        listView.setOnScrollListener(this);
        updateFooter();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setListOnScrollListener(AbsListView.OnScrollListener listener) {
        this.listScrollListener = listener;
    }

    public void setIsEnableLoading(boolean enable) {
        this.enableLoading = enable;
        updateFooter();
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        updateFooter();
    }

    public void setNoMoreData(boolean noMore) {
        this.noMoreData = noMore;
        updateFooter();
    }

    public void setFootViewText(int resId) {
        setFootViewText(getContext().getText(resId));
    }

    public void setFootViewText(CharSequence text) {
        this.footText = text;
        updateFooter();
    }

    public TextView getLoadMoreTextView() {
        return footerView;
    }

    public void setLoadMoreTextViewColor(int colorResId) {
        footerView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void hideFooter() {
        if (listView != null) listView.removeFooterView(footerView);
    }

    /** Shows the refresh spinner and runs the refresh listener. */
    public void autoRefresh() {
        setRefreshing(true);
        noMoreData = false;
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void startRefreshing() {
        autoRefresh();
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    /** Starts loading more, when loading is enabled and none is running. */
    public void startLoad() {
        if (!enableLoading || loading || noMoreData || isRefreshing() || onLoadListener == null) return;
        setLoading(true);
        onLoadListener.onLoad();
    }

    private void updateFooter() {
        if (listView == null) return;
        boolean show = enableLoading;
        if (show && listView.getFooterViewsCount() == 0) {
            listView.addFooterView(footerView, null, false);
        } else if (!show) {
            listView.removeFooterView(footerView);
        }
        footerView.setText(noMoreData ? noMoreText : loading ? loadingText : footText);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listScrollListener != null) listScrollListener.onScrollStateChanged(view, scrollState);
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
            startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listScrollListener != null) listScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
