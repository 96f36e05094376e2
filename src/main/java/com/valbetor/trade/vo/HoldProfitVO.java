package com.valbetor.trade.vo;

import com.valbetor.android.valbetor.trade.vo.HoldIpoInfo;

import java.io.Serializable;

/**
 * Asset totals answer; carries the IPO subscriptions held.
 */
public class HoldProfitVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private HoldIpoInfo ipoBuyMoney;

    public HoldIpoInfo getIpoBuyMoney() {
        return ipoBuyMoney;
    }

    public void setIpoBuyMoney(HoldIpoInfo ipoBuyMoney) {
        this.ipoBuyMoney = ipoBuyMoney;
    }

}
