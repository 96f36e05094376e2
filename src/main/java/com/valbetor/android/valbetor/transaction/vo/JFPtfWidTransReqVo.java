package com.valbetor.android.valbetor.transaction.vo;

import java.util.List;

/**
 * JFPtfWidTransReqVo 组合订单召回请求对象
 */

public class JFPtfWidTransReqVo extends JFBaseTransReqVo {
    /**
     * ptfTransId is a long here but a String in JFPtfSimuWithdrawVo, so convert when copying
     * between them.
     */
    private long ptfTransId;
    /**
     * Null until set.
     */
    private List<JFWidOrdVo> ords;

    /**
     * 获取组合订单交易ID
     * @return 组合订单交易ID
     */
    public long getPtfTransId() {
        return ptfTransId;
    }

    /**
     * 设置组合订单交易ID
     * @param ptfTransId 组合订单交易ID
     */
    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

    /**
     * 返回单笔撤回订单列表
     * @return 单笔撤回订单列表
     */
    public List<JFWidOrdVo> getOrds() {
 return ords;
}

    /**
     * 设置单笔撤回订单列表
     * @param ords 单笔撤回订单列表
     */
    public void setOrds(List<JFWidOrdVo> ords) {
 this.ords = ords;
}

}
