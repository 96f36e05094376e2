/*
 * Holds a response made of a code, id, message and update message around a list of ResultBean
 * rows. Each row carries an asset id, name, type codes, prices, listing date, raised capital, unit
 * and change percentages, mostly as strings. Every member is a plain getter or setter except
 * getChangePct, which substitutes a default.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.util.List;

public class IpoAlreadyVo {

    /**
     * Top-level status fields; result stays null until a setter or deserializer fills it.
     */
    private int code;
    private String id;
    private String message;
    private String updateMsg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setUpdateMsg(String updateMsg) {
        this.updateMsg = updateMsg;
    }

    /**
     * One row of result. Every field except secType is a String, so prices and percentages reach
     * callers unparsed and must be converted by them.
     */
    public static class ResultBean {

        private String assetId;
        private String changePct;
        private String codesRate;
        private String confidentialChange;
        private String firstChangePct;
        private String issuePrice;
        private String listingDate;
        private String price;
        private String raiseCapital;
        /**
         * secType is an int, so it reads 0 when the row never set it.
         */
        private int secType;
        private String stkName;
        private String stkSubType;
        private String stkType;
        private String totalChangePct;
        private String unit;

        public String getAssetId() {
            return assetId;
        }

        /**
         * Returns "0" when changePct is null or empty, so callers that parse or colour it always
         * get a number string. For example, null gives "0" and "1.5" gives "1.5". All other
         * getters here return null for unset fields.
         */
        public String getChangePct() {
            return TextUtils.isEmpty(changePct) ? "0": changePct;
        }

        public String getCodesRate() {
            return codesRate;
        }

        public String getConfidentialChange() {
            return confidentialChange;
        }

        public String getFirstChangePct() {
            return firstChangePct;
        }

        public String getIssuePrice() {
            return issuePrice;
        }

        public String getListingDate() {
            return listingDate;
        }

        public String getPrice() {
            return price;
        }

        public String getRaiseCapital() {
            return raiseCapital;
        }

        public int getSecType() {
            return secType;
        }

        public String getStkName() {
            return stkName;
        }

        public String getStkSubType() {
            return stkSubType;
        }

        public String getStkType() {
            return stkType;
        }

        public String getTotalChangePct() {
            return totalChangePct;
        }

        public String getUnit() {
            return unit;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public void setCodesRate(String codesRate) {
            this.codesRate = codesRate;
        }

        public void setConfidentialChange(String confidentialChange) {
            this.confidentialChange = confidentialChange;
        }

        public void setFirstChangePct(String firstChangePct) {
            this.firstChangePct = firstChangePct;
        }

        public void setIssuePrice(String issuePrice) {
            this.issuePrice = issuePrice;
        }

        public void setListingDate(String listingDate) {
            this.listingDate = listingDate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRaiseCapital(String raiseCapital) {
            this.raiseCapital = raiseCapital;
        }

        public void setSecType(int secType) {
            this.secType = secType;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public void setStkSubType(String stkSubType) {
            this.stkSubType = stkSubType;
        }

        public void setStkType(String stkType) {
            this.stkType = stkType;
        }

        public void setTotalChangePct(String totalChangePct) {
            this.totalChangePct = totalChangePct;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
