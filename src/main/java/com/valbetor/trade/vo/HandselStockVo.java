package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Gift (handsel) stock: whether its page shows, and its address.
 */
public class HandselStockVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean show;
    private String handselStockUrl;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getHandselStockUrl() {
        return handselStockUrl;
    }

    public void setHandselStockUrl(String handselStockUrl) {
        this.handselStockUrl = handselStockUrl;
    }

}
