/*
 * Holder whose only content is a list of news topics, read and written through getData and
 * setData.
 */
package com.valbetor.android.valbetor.main.news.entity;

import java.util.List;

public class BaseNewsTopicVo {
    private List<NewsTopicVo> data;

    public List<NewsTopicVo> getData() {
        return data;
    }

    public void setData(List<NewsTopicVo> data) {
        this.data = data;
    }
}
