package com.valbetor.newsmodule.vo;

import com.valbetor.android.valbetor.main.news.entity.NewsTopicVo;

import java.io.Serializable;
import java.util.List;

/**
 * Topics delivered in groups: each DataBean holds one group's topics.
 */
public class BaseNewsTopicVo2 {

    /**
     * One group of topics. Serializable, as TopicDetailFragment hands it over in its arguments.
     */
    public static class DataBean implements Serializable {
        private List<NewsTopicVo> data;

        public List<NewsTopicVo> getData() {
            return data;
        }
    }
}
