package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * One trading-calendar day (answer 0501004): the day (ms), the markets open on it and a remark.
 */
public class EF0501004VO implements Serializable {
    private static final long serialVersionUID = 1L;

    private long normalDate;
    private String openMkts;
    private String remark;

    public long getNormalDate() {
        return normalDate;
    }

    public void setNormalDate(long normalDate) {
        this.normalDate = normalDate;
    }

    public String getOpenMkts() {
        return openMkts;
    }

    public void setOpenMkts(String openMkts) {
        this.openMkts = openMkts;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
