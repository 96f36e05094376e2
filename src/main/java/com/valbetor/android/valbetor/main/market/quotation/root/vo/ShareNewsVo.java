package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

/**
 * A news item shared into a chat, a live room or a feed: its id, title, summary, picture,
 * category and kind.
 */
public class ShareNewsVo implements Serializable {
    private String newsId;
    private String title;
    /** 摘要 */
    private String content;
    private String imageUrl;
    /** 栏目名 */
    private String categoryName;
    /** 分享类型 */
    private int type;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
