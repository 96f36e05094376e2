/*
 * Result holding the JFStkOrdDtlRstVo list; the field stays null until setStks is called.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.util.List;

/**
 * JFTransChkWidRstVo（组合撤回订单返回数据）
 */

public class JFTransChkWidRstVo {
    private List<JFStkOrdDtlRstVo> stks;//	要撤回的股票订单列表

    public List<JFStkOrdDtlRstVo> getStks() {
        return stks;
    }

    public void setStks(List<JFStkOrdDtlRstVo> stks) {
        this.stks = stks;
    }
}
