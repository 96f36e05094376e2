package com.valbetor.msg.vo;

import java.util.List;

/**
 * One page of get_message_detail: the notices on the user's feeds (likes "B", comments "A",
 * rewards "E"), each with who acted, when, on which feed, and the text.
 */
public class FeedNoticeVo {

    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** The user who acted, and the author of the feed acted on. */
        private long userId;
        private String nickName;
        private String userIcon;
        private String noteUserNickName;
        /** The feed acted on, as JSON text with "content" and "urls". */
        private String busId;
        private String busContent;
        /** The comment or reward text, and the pictures it carries. */
        private String content;
        private List<String> imgUrl;
        private long createTime;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getNoteUserNickName() {
            return noteUserNickName;
        }

        public String getBusId() {
            return busId;
        }

        public String getBusContent() {
            return busContent;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
