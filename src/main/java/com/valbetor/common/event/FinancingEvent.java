/*
 * Wraps one FinancingVo reference, stored as passed to the constructor and replaceable through
 * setFinancingVo.
 */
package com.valbetor.common.event;

import com.valbetor.common.vo.FinancingVo;

public class FinancingEvent {
    private FinancingVo financingVo;

    public FinancingEvent(FinancingVo financingVo) {
        this.financingVo = financingVo;
    }

    public FinancingVo getFinancingVo() {
        return financingVo;
    }

    public void setFinancingVo(FinancingVo financingVo) {
        this.financingVo = financingVo;
    }
}
