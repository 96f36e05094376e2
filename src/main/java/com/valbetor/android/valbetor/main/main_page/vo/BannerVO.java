package com.valbetor.android.valbetor.main.main_page.vo;

/**
 * 首页横幅
 */
public class BannerVO {

    private Integer adId;
    private String title;
    private String img;
    private String url;
    private boolean bottomTab;
    private boolean needHeader;

    public BannerVO() {
    }

    public BannerVO(Integer adId) {
        this.adId = adId;
    }

    public BannerVO(Integer adId, String title, String img, String url, boolean bottomTab, boolean needHeader) {
        this.adId = adId;
        this.title = title;
        this.img = img;
        this.url = url;
        this.bottomTab = bottomTab;
        this.needHeader = needHeader;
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

    public boolean isBottomTab() {
        return bottomTab;
    }

    public void setBottomTab(boolean bottomTab) {
        this.bottomTab = bottomTab;
    }

    public boolean isNeedHeader() {
        return needHeader;
    }

    public void setNeedHeader(boolean needHeader) {
        this.needHeader = needHeader;
    }

}
