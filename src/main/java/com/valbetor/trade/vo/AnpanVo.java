package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Grey-market (anpan) trading state: whether it is trading time and whether the user agreed to its terms.
 */
public class AnpanVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean tradeTime;
    private boolean agree;

    public boolean isTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(boolean tradeTime) {
        this.tradeTime = tradeTime;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

}
