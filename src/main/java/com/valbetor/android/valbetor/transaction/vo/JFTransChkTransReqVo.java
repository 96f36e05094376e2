package com.valbetor.android.valbetor.transaction.vo;

/**
 * JFTransChkTransReqVo 组合检查请求Vo
 */

public class JFTransChkTransReqVo extends JFBaseTransSyncReqVo {

    /**
     * 组合ID，为int64
     */
    private long ptfId;

    /**
     * 返回组合ID
     * @return 组合ID
     */
    public long getPtfId() {
        return ptfId;
    }

    /**
     * 设置组合ID
     * @param ptfId 组合ID
     */
    public void setPtfId(long ptfId) {
        // ptfId stays 0 if never set. The sync snapshot comes from the base class.
        this.ptfId = ptfId;
    }
}
