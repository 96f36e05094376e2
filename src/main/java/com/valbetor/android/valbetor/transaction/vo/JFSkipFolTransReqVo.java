/*
 * Extends the base transaction request with a ptfId and an int ptfVer; both are primitives, so
 * each reads as 0 until set.
 */
package com.valbetor.android.valbetor.transaction.vo;

/**
 * 跳过组合跟踪请求Vo
 */

public class JFSkipFolTransReqVo extends JFBaseTransReqVo {

    private long ptfId;// 组合ID
    private int ptfVer;// 组合版本号
    public long getPtfId() {
        return ptfId;
    }

    public void setPtfId(long ptfId) {
        this.ptfId = ptfId;
    }

    public int getPtfVer() {
        return ptfVer;
    }

    public void setPtfVer(int ptfVer) {
        this.ptfVer = ptfVer;
    }

}
