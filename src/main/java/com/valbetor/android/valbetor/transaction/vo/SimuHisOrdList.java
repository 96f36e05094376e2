/*
 * Serializable holder for a ptfName and its JFSimuStkOrderVo list.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.List;

/**
 *  模拟交易历史委托列表
 */
public class SimuHisOrdList implements Serializable {
     private String ptfName;// 组合名称
     /**
      * stkOrds has package access rather than private, so classes in this package can read or
      * replace it without using the accessors.
      */
     List<JFSimuStkOrderVo> stkOrds;

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public List<JFSimuStkOrderVo> getStkOrds() {
        return stkOrds;
    }

    public void setStkOrds(List<JFSimuStkOrderVo> stkOrds) {
        this.stkOrds = stkOrds;
    }
}
