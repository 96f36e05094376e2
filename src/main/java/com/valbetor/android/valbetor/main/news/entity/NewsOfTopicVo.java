/*
 * Pairs one news topic with the list of news items that belong to it, exposed through plain
 * getters and setters with no checks.
 */
package com.valbetor.android.valbetor.main.news.entity;

import com.valbetor.android.valbetor.main.main_page.vo.NewsInfoVo;

import java.util.List;

public class NewsOfTopicVo {
    private NewsTopicVo topic;
    private List<NewsInfoVo> data;

    public NewsTopicVo getTopic() {
        return topic;
    }

    public void setTopic(NewsTopicVo topic) {
        this.topic = topic;
    }

    public List<NewsInfoVo> getData() {
        return data;
    }

    public void setData(List<NewsInfoVo> data) {
        this.data = data;
    }
}
