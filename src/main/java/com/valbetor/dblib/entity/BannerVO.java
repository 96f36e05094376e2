package com.valbetor.dblib.entity;

/**
 * greenDAO entity stored by BannerVODao; the field order is the column order.
 */
public class BannerVO {

    private Integer adId;
    private String title;
    private String img;
    private String url;
    private Boolean bottomTab;
    private Boolean isNeedHeader;

    public BannerVO() {
    }

    public BannerVO(Integer adId, String title, String img, String url, Boolean bottomTab, Boolean isNeedHeader) {
        this.adId = adId;
        this.title = title;
        this.img = img;
        this.url = url;
        this.bottomTab = bottomTab;
        this.isNeedHeader = isNeedHeader;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getBottomTab() {
        return bottomTab;
    }

    public void setBottomTab(Boolean bottomTab) {
        this.bottomTab = bottomTab;
    }

    public Boolean getIsNeedHeader() {
        return isNeedHeader;
    }

    public void setIsNeedHeader(Boolean isNeedHeader) {
        this.isNeedHeader = isNeedHeader;
    }

}
