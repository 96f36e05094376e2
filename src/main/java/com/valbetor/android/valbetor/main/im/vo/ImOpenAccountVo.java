package com.valbetor.android.valbetor.main.im.vo;

/**
 * 开户消息实体: an adviser's open-account card sent into a chat as the message attribute
 * "qnAdviserOpenServe" (Gson), so the field names are the JSON keys. name and iconUrl are the
 * sender's.
 */
public class ImOpenAccountVo {

    private String openUrl;
    private String detailUrl;
    private String content;
    private String pkg;
    private String iconUrl;
    private String name;

    public ImOpenAccountVo() {
    }

    public ImOpenAccountVo(String openUrl, String detailUrl, String content, String pkg,
                           String iconUrl, String name) {
        this.openUrl = openUrl;
        this.detailUrl = detailUrl;
        this.content = content;
        this.pkg = pkg;
        this.iconUrl = iconUrl;
        this.name = name;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
