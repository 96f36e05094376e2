/*
 * Callbacks a feed list screen offers for driving refresh and load-more indicators, empty and
 * error states, and for showing, updating and removing CircleFeed entries or scrolling to a note
 * id or the top.
 */
package com.valbetor.android.valbetor.circle.root.view;

import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;

import java.util.List;

public interface IFeedsView {

    void scrollToFeed(long noteId);

    void setRefreshing(boolean refreshing);

    void setLoadingMore(boolean loadingMore);

    void hideLoading();

    void setEmptyVisible(boolean visible);

    void showError();

    void showNetworkError();

    void showFeeds(List<JFCircleFeedVo.CircleFeed> eventFeeds);

    void finishRefresh();

    void showFeedCount(int size);

    void updateFeed(JFCircleFeedVo.CircleFeed data);

    void removeFeedById(long requestContent);

    void onLoadComplete();

    void scrollToTop();
}
