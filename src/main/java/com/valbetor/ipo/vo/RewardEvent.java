/*
 * Carries one RewardVo.RewardRecordListBean, stored by reference as passed in, so later changes to
 * that record show through getRecordListBean.
 */
package com.valbetor.ipo.vo;

public class RewardEvent {
    private RewardVo.RewardRecordListBean recordListBean;

    public RewardEvent(RewardVo.RewardRecordListBean recordListBean) {
        this.recordListBean = recordListBean;
    }

    public RewardVo.RewardRecordListBean getRecordListBean() {
        return recordListBean;
    }

    public void setRecordListBean(RewardVo.RewardRecordListBean recordListBean) {
        this.recordListBean = recordListBean;
    }
}
