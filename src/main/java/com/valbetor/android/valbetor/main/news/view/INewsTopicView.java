/*
 * Callbacks a topic screen implements to receive a list of NewsTopicVo topics, the news of one
 * topic, a no-topics notice, and the end of loading.
 */
package com.valbetor.android.valbetor.main.news.view;

import com.valbetor.android.valbetor.main.news.entity.NewsOfTopicVo;
import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;

import java.util.List;

public interface INewsTopicView {

    void hideLoading();

    void showNoTopics();

    void showTopics(List<NewsTopicVo> topicNewsList);

    void showTopicNews(NewsOfTopicVo newsOfTopicVo);
}
