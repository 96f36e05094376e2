/*
 * Feed list view contract for callers that only need whole-list refreshes. It does not extend
 * IFeedsView and is not extended by it, so an implementation of one does not satisfy the other.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.JFCircleFeedVo;

import java.util.List;

/**
 * Same contract as IFeedsView, minus showLoadingView, the per-item refresh and stock callbacks.
 */
public interface IFeedsView2 {

    void setFeeds(List<JFCircleFeedVo.CircleFeed> data);

    void showResend(long feedId);

    void hideResend(long feedId);

    void showWaitDialog(boolean remoteFlag);

    void dismissWaitDialog();

    void setEmptyViewVisibility(int visibility);

    void hideInputMethod();

    void onFeedRemoved(JFCircleFeedVo.CircleFeed feed);

    void onFailed(int errCode, String errMsg);

    void onFetchFeedFailed();

    /**
     * Only the hide side of the loading view is offered here, so this contract cannot ask the view
     * to show it.
     */
    void hideLoadingView();

    void notifyDataSetChanged();

    void postRefresh();

    void hasMoreData(boolean hasMore);

    void setFooterState(boolean showMoreBar);

    void onLoadComplete();

}
