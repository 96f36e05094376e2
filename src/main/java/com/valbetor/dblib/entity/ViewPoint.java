package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by ViewPointDao; the field order is the column order.
 */
public class ViewPoint {

    private Long viewpointId;
    private String url;
    private String viewpointType;
    private Integer isSelection;
    private String title;
    private String summary;
    private String firstImg;
    private Long commentNum;
    private Long likeNum;
    private Long viewpointTs;
    private Long readNum;
    private Integer isLike;
    private Long viewpointUserId;

    public ViewPoint() {
    }

    public ViewPoint(Long viewpointId, String url, String viewpointType, Integer isSelection, String title, String summary, String firstImg, Long commentNum, Long likeNum, Long viewpointTs, Long readNum, Integer isLike, Long viewpointUserId) {
        this.viewpointId = viewpointId;
        this.url = url;
        this.viewpointType = viewpointType;
        this.isSelection = isSelection;
        this.title = title;
        this.summary = summary;
        this.firstImg = firstImg;
        this.commentNum = commentNum;
        this.likeNum = likeNum;
        this.viewpointTs = viewpointTs;
        this.readNum = readNum;
        this.isLike = isLike;
        this.viewpointUserId = viewpointUserId;
    }

    public Long getViewpointId() {
        return viewpointId;
    }

    public void setViewpointId(Long viewpointId) {
        this.viewpointId = viewpointId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewpointType() {
        return viewpointType;
    }

    public void setViewpointType(String viewpointType) {
        this.viewpointType = viewpointType;
    }

    public Integer getIsSelection() {
        return isSelection;
    }

    public void setIsSelection(Integer isSelection) {
        this.isSelection = isSelection;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public Long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Long likeNum) {
        this.likeNum = likeNum;
    }

    public Long getViewpointTs() {
        return viewpointTs;
    }

    public void setViewpointTs(Long viewpointTs) {
        this.viewpointTs = viewpointTs;
    }

    public Long getReadNum() {
        return readNum;
    }

    public void setReadNum(Long readNum) {
        this.readNum = readNum;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public Long getViewpointUserId() {
        return viewpointUserId;
    }

    public void setViewpointUserId(Long viewpointUserId) {
        this.viewpointUserId = viewpointUserId;
    }

}
