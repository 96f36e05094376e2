package com.valbetor.android.valbetor.main.im.vo;

import java.io.Serializable;

/**
 * 分享组合实体: a portfolio shared into a chat. It travels as an intent extra (Serializable) and as
 * the message attribute "qnPtfInfo" (Gson), so the field names are the JSON keys. The yields are
 * already formatted text such as "+1.23%".
 */
public class SharePtfInfo implements Serializable {

    private long ptfId;
    private String ptfName;
    private String tdYield;
    private String tYield;
    private String time;
    private String iconUrl;

    public SharePtfInfo() {
    }

    public SharePtfInfo(long ptfId, String ptfName, String tdYield, String tYield, String time,
                        String iconUrl) {
        this.ptfId = ptfId;
        this.ptfName = ptfName;
        this.tdYield = tdYield;
        this.tYield = tYield;
        this.time = time;
        this.iconUrl = iconUrl;
    }

    public long getPtfId() {
        return ptfId;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public String getTdYield() {
        return tdYield;
    }

    public void setTdYield(String tdYield) {
        this.tdYield = tdYield;
    }

    public String gettYield() {
        return tYield;
    }

    public void settYield(String tYield) {
        this.tYield = tYield;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
