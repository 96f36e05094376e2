/*
 * Result holding a ptfName and its list of JFPtfOrdSumRstVo entries. Because the class is
 * Serializable, a non-empty list only passes through Java serialization if JFPtfOrdSumRstVo is
 * serializable too.
 */
package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:组合单列表查询服务返回数据
 */

public class JFPtfOrdSumListRstVo implements Serializable{

    private String  ptfName ;// 组合名称
    private List<JFPtfOrdSumRstVo> ptfOrds; // 组合列表,元素为 组合订单信息

    public List<JFPtfOrdSumRstVo> getPtfOrds() {
        return ptfOrds;
    }

    public void setPtfOrds(List<JFPtfOrdSumRstVo> ptfOrds) {
        this.ptfOrds = ptfOrds;
    }

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }
}
