package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * The stock wiki (baike) entry shown on the stock screen.
 */
public class WikiNewsVO implements Serializable {

    /**
     * The entry: its news id (opened on click), its title and its picture.
     */
    public static class WikiData implements Serializable {
        private long newsId;
        private String title;
        private String imgUrl;

        public long getNewsId() {
            return newsId;
        }

        public void setNewsId(long newsId) {
            this.newsId = newsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

    }

    private WikiData data;

    public WikiData getData() {
        return data;
    }

    public void setData(WikiData data) {
        this.data = data;
    }
}
