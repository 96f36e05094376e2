/*
 * Simulated withdraw data pairing a String ptfTransId with its order list.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合模拟召回数据
 */

public class JFPtfSimuWithdrawVo {
    private String ptfTransId;// 组合交易ID
    /**
     * ords starts as an empty ArrayList, so getOrds returns a list callers can add to, unless
     * setOrds was given null.
     */
    private List<JFPtfSimuWithdrawOrdsVo> ords = new ArrayList<JFPtfSimuWithdrawOrdsVo>();

    public String getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(String ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

    public List<JFPtfSimuWithdrawOrdsVo> getOrds() {
        return ords;
    }

    public void setOrds(List<JFPtfSimuWithdrawOrdsVo> ords) {
        this.ords = ords;
    }
}
