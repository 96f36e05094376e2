package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Posts of the bloggers a user follows, newest first.
 */
public class MyFollowsBean extends BaseResponse implements Serializable {

    /**
     * One post: the blogger's nickname and picture, when it was posted, the site ("weibo" or another), its title (may be empty), its text and its link.
     */
    public static class ResultBean implements Serializable {

        private String nick;
        private String picture;
        private String ask_time;
        private String website;
        private String title;
        private String content;
        private String url;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getAsk_time() {
            return ask_time;
        }

        public void setAsk_time(String ask_time) {
            this.ask_time = ask_time;
        }

        public String getWebsite() {
            return website;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
}
