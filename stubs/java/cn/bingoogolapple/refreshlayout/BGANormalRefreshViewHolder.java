/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout), which no registry serves.
 * Written from how this project calls it: a text header and footer with a spinner.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    private LinearLayout mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private LinearLayout mFooter;

    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";
    private String mLoadingMoreText = "加载中...";

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setPullDownRefreshText(String text) {
        mPullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        mReleaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
    }

    public void setLoadingMoreText(String text) {
        mLoadingMoreText = text;
    }

    private LinearLayout row() {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private ProgressBar spinner() {
        ProgressBar progress = new ProgressBar(mContext);
        int size = (int) (20 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = size / 2;
        progress.setLayoutParams(lp);
        return progress;
    }

    @Override
    public View getRefreshHeaderView() {
        if (mHeader == null) {
            mHeader = row();
            mHeaderProgress = spinner();
            mHeaderProgress.setVisibility(View.GONE);
            mHeader.addView(mHeaderProgress);
            mHeaderText = new TextView(mContext);
            mHeaderText.setText(mPullDownRefreshText);
            mHeader.addView(mHeaderText);
        }
        return mHeader;
    }

    @Override
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mFooter == null) {
            mFooter = row();
            mFooter.addView(spinner());
            TextView text = new TextView(mContext);
            text.setText(mLoadingMoreText);
            mFooter.addView(text);
        }
        return mFooter;
    }

    private void show(String text, boolean spinning) {
        getRefreshHeaderView();
        mHeaderText.setText(text);
        mHeaderProgress.setVisibility(spinning ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeToIdle() {
        show(mPullDownRefreshText, false);
    }

    @Override
    public void changeToPullDown() {
        show(mPullDownRefreshText, false);
    }

    @Override
    public void changeToReleaseRefresh() {
        show(mReleaseRefreshText, false);
    }

    @Override
    public void changeToRefreshing() {
        show(mRefreshingText, true);
    }

    @Override
    public void onEndRefreshing() {
        show(mPullDownRefreshText, false);
    }

    @Override
    public void changeToLoadingMore() {
    }

    @Override
    public void onEndLoadingMore() {
    }
}
