package com.valbetor.android.valbetor.main.user.vo;

import java.io.Serializable;

/**
 * Whether the user has live (not delayed) quotes for Hong Kong and for US stocks.
 */
public class DelayQuotationVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean hkLive;
    private boolean usLive;

    public boolean isHkLive() {
        return hkLive;
    }

    public void setHkLive(boolean hkLive) {
        this.hkLive = hkLive;
    }

    public boolean isUsLive() {
        return usLive;
    }

    public void setUsLive(boolean usLive) {
        this.usLive = usLive;
    }

    public boolean getHkLive() {
        return hkLive;
    }

    public boolean getUsLive() {
        return usLive;
    }

}
