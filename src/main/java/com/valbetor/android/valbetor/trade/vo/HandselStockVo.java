package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;

/**
 * Answer of handsel_stock_show: code 0 is success; result says whether the gift stock page shows, and its address.
 */
public class HandselStockVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result implements Serializable {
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

}
