package com.valbetor.strategy.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Quotes of the stocks to buy in simulation; code 0 is success.
 */
public class SimuStkQuotVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private List<StkQuot> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<StkQuot> getResult() {
        return result;
    }

    public void setResult(List<StkQuot> result) {
        this.result = result;
    }

    /** One stock's price and lot size, as text. */
    public static class StkQuot implements Serializable {
        private String assetId;
        private String price;
        private String lotSize;

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLotSize() {
            return lotSize;
        }

        public void setLotSize(String lotSize) {
            this.lotSize = lotSize;
        }
    }

}
