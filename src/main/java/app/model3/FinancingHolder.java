/*
 * Wraps one FinancingVo in a public field set at construction.
 */
package app.model3;

import com.valbetor.common.vo.FinancingVo;

/**
 * 基金数据类
 */
public class FinancingHolder {
    public FinancingVo financing;

    public FinancingHolder(FinancingVo financing) {
        this.financing = financing;
    }
}
