package com.valbetor.newsmodule.iview;

import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;

import java.util.List;

/**
 * Callbacks of the topic requests (NewsPresenter.getNewsTopicData, getNewsOfTopic).
 */
public interface INewsTopicView {
    void showProgressDialog();

    void dismissProgressDialog();

    /**
     * The topic list of one answer.
     */
    void updateListView(List<NewsTopicVo> newsTopicVos);

    void setRefreshingView(boolean isRefreshing);

    /**
     * The answer held nothing, or the request failed.
     */
    void emptyDataView();

    /**
     * One topic with its news.
     */
    void updateTopicDetailView(NewsOfTopicVo newsOfTopicVo);
}
