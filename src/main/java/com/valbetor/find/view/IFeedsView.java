/*
 * View contract for a feed list. The caller pushes the list, shows or hides a resend marker per
 * feed id, and drives the wait dialog, loading view, empty state, footer and end-of-data flag. It
 * can also ask for a refresh of the whole list, of one feed object, or of one position.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.StockFancyVO;

import java.util.List;

public interface IFeedsView {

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

    void showLoadingView();

    void hideLoadingView();

    void notifyDataSetChanged();

    /**
     * The three notifyDataSetChanged overloads let the caller choose between refreshing
     * everything, one feed object, or one adapter position.
     */
    void notifyDataSetChanged(JFCircleFeedVo.CircleFeed feed);

    void notifyDataSetChanged(int position);

    void postRefresh();

    void hasMoreData(boolean hasMore);

    void setFooterState(boolean showMoreBar);

    void onLoadComplete();

    void onStockFancyS(StockFancyVO vo);
}
