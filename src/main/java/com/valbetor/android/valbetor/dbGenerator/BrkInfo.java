package com.valbetor.android.valbetor.dbGenerator;

/**
 * 券商信息
 */
public class BrkInfo {

    private Long brkId;
    private String brkName;
    private String url;
    private String minVer;
    private String sptAccTyp;

    public BrkInfo() {
    }

    public BrkInfo(Long brkId) {
        this.brkId = brkId;
    }

    public BrkInfo(Long brkId, String brkName, String url, String minVer, String sptAccTyp) {
        this.brkId = brkId;
        this.brkName = brkName;
        this.url = url;
        this.minVer = minVer;
        this.sptAccTyp = sptAccTyp;
    }

    public Long getBrkId() {
        return brkId;
    }

    public void setBrkId(Long brkId) {
        this.brkId = brkId;
    }

    public String getBrkName() {
        return brkName;
    }

    public void setBrkName(String brkName) {
        this.brkName = brkName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMinVer() {
        return minVer;
    }

    public void setMinVer(String minVer) {
        this.minVer = minVer;
    }

    public String getSptAccTyp() {
        return sptAccTyp;
    }

    public void setSptAccTyp(String sptAccTyp) {
        this.sptAccTyp = sptAccTyp;
    }

}
