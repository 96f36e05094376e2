/*
 * Plain data holder for one news topic: id, title, description, creation time, images,
 * recommendation tag and two sort numbers, each with a getter and a setter and no validation.
 */
package com.valbetor.android.valbetor.main.news.entity;

/**
 * Implementing Serializable lets instances be written with Java serialization, for example as an
 * Intent or Bundle extra; every field is an int or a String.
 */
public class NewsTopicVo implements java.io.Serializable {
    private int topicId;//    话题编号
    private String title;//    话题名
    private String tpDesc;//    话题描述
    /**
     * The time is kept as raw text and is never parsed here.
     */
    private String createTime;//    创建时间
    private String tpImg;//    话题图片
    private String rcdTag;//    推荐标
    private String rcdImg;//    推荐图
    /**
     * Both sort numbers default to 0 when they are never set.
     */
    private int tpSort;//    话题排序号
    private int rcdSort;//    推荐排序号

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTpDesc() {
        return tpDesc;
    }

    public void setTpDesc(String tpDesc) {
        this.tpDesc = tpDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTpImg() {
        return tpImg;
    }

    public void setTpImg(String tpImg) {
        this.tpImg = tpImg;
    }

    public String getRcdTag() {
        return rcdTag;
    }

    public void setRcdTag(String rcdTag) {
        this.rcdTag = rcdTag;
    }

    public String getRcdImg() {
        return rcdImg;
    }

    public void setRcdImg(String rcdImg) {
        this.rcdImg = rcdImg;
    }

    public int getTpSort() {
        return tpSort;
    }

    public void setTpSort(int tpSort) {
        this.tpSort = tpSort;
    }

    public int getRcdSort() {
        return rcdSort;
    }

    public void setRcdSort(int rcdSort) {
        this.rcdSort = rcdSort;
    }
}
