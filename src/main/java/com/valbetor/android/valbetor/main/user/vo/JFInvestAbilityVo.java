/*
 * Serializable holder of investment statistics kept as display strings, each starting as "--" or
 * empty until it is filled in.
 */
package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

public class JFInvestAbilityVo implements Serializable{
    protected static final long serialVersionUID = 1L;

    public String wYield = "--";//近一周盈利
    public String mYield = "--";//近一月盈利
    public  String yYield = "--";//一年盈利

    /**
     * This field, hldDay and retracement start as empty strings, while the yield and policy fields
     * start as "--".
     */
    public String selWinRate = "";//胜率
    public String selPolicy = "--";//胜率策略

    public String hldDay = "";//持股天数
    public String hldPolicy = "--";//持股天数策略

    public String retracement = "";//回撤率
    public String retracePolicy = "--";//回撤率策略
}
