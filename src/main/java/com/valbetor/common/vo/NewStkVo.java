/*
 * Wraps a response made of a numeric code, a message and a result list of NewStk entries; each
 * entry holds a name, an asset id, an entrance minimum and price bounds, all as strings.
 */
package com.valbetor.common.vo;

import java.util.List;

public class NewStkVo {
    private int code;
    private String message;
    private List<NewStk> result;

    /***** 以下是 getter setter  ***********/

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<NewStk> getResult() {
        // Null until setResult is called; the stored list itself is returned, not a copy.
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<NewStk> result) {
        this.result = result;
    }

    /***** 实体类  ***********/

    public class NewStk {
        /**
         * NewStk is an inner class that is not static, so each instance belongs to a NewStkVo; its
         * values stay strings and are never parsed here.
         */
        private String entranceMin;
        private String priceFloor;
        private String stkName;
        private String priceCeiling;
        private String assetId;

        /***** 以下是 getter setter  ***********/

        public String getEntranceMin() {
            return entranceMin;
        }

        public String getPriceFloor() {
            return priceFloor;
        }

        public String getStkName() {
            return stkName;
        }

        public String getPriceCeiling() {
            return priceCeiling;
        }

        public String getAssetId() {
            return assetId;
        }

        public void setEntranceMin(String entranceMin) {
            this.entranceMin = entranceMin;
        }

        public void setPriceFloor(String priceFloor) {
            this.priceFloor = priceFloor;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public void setPriceCeiling(String priceCeiling) {
            this.priceCeiling = priceCeiling;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }
    }
}
