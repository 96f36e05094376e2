/*
 * Serializable pair of a ptfName and a list of JFSimuStkOrderVo orders.
 */
package com.valbetor.find.vo;

import com.valbetor.android.valbetor.transaction.vo.JFSimuStkOrderVo;

import java.io.Serializable;
import java.util.List;

public class SimuHisOrdList implements Serializable{
    private String ptfName;
    /**
     * Public and also exposed by a getter and setter, so both paths reach the same list; ptfName,
     * by contrast, is private.
     */
    public List<JFSimuStkOrderVo> stkOrds;

    public String getPtfName() {
        return ptfName;
    }

    public List<JFSimuStkOrderVo> getStkOrds() {
        return stkOrds;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public void setStkOrds(List<JFSimuStkOrderVo> stkOrds) {
        this.stkOrds = stkOrds;
    }
}
