/*
 * Holds a Serializable response that wraps a list of ResultBean rows with a status code, message,
 * id and update text. Each ResultBean carries one entry's prices, dates, cutoff times, financing
 * settings and application status as plain fields filled through setters. Besides plain getters,
 * ResultBean derives a boolean applied flag from the raw applyStatus string. It also turns a null
 * or empty listing date or result date into an empty string, so callers can show those two dates
 * without a null check. No method reads another object's state; each instance only hands back what
 * was set on it.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IpoCanPurchaseVo implements Serializable {

    private int code;
    private String message;
    private String id;
    private String updateMsg;
    /**
     * May be null when never set; callers iterating it must check, as no getter here substitutes
     * an empty list.
     */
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
     * Also Serializable, which Java serialization of the outer object needs for each element held
     * in result; a non-serializable element would make writing a populated list fail with
     * NotSerializableException.
     */
    public static class ResultBean implements Serializable{

        //孖展利率、是否启用零本金融资
        private double interestRate;
        private boolean enableZeroPrincipal;
        /**
         * Starts at -1 rather than the int default of 0, so an instance whose setter was never
         * called reports -1; type starts at 0 explicitly, which matches the default.
         */
        private int stkSubType = -1;
        private int type = 0;

        private String stkType;
        private String stkName;
        private String subscribed;
        private String priceFloor;
        private String priceCeiling;
        /**
         * Counts such as multiple and shares are ints that read 0 when never set, while prices and
         * minimums are Strings that read null.
         */
        private int multiple;
        private String entranceMin;
        /**
         * Kept as a raw string; both the boolean getApplyStatus and getApplyStatusString read it.
         */
        private String applyStatus;
        private String link;
        private String financingCutofftime;
        private String remainTime;
        private int shares;
        private String endDate;
        private String listingDate;
        private String resultDate;
        private String recLevel;
        private String updateTime;
        private String internetCutofftime;
        private int isFinancingFlag;
        private String assetId;


        // 根据状态判断是否已申请
        public boolean getApplyStatus(){
            // TextUtils.equals is null-safe, so a null applyStatus gives false; only the exact
            // strings "1" and "2" give true, e.g. "1" -> true, "3" -> false, " 1" -> false. The
            // getter returns boolean while setApplyStatus takes a String, so the raw value must be
            // read through getApplyStatusString.
            return TextUtils.equals("1", applyStatus) || TextUtils.equals("2", applyStatus);
        }

        // 申请状态字符串
        public String getApplyStatusString(){
            return applyStatus;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEntranceMin() {
            return entranceMin;
        }

        public String getFinancingCutofftime() {
            return financingCutofftime;
        }

        public double getInterestRate() {
            return interestRate;
        }

        public String getInternetCutofftime() {
            return internetCutofftime;
        }

        public int getIsFinancingFlag() {
            return isFinancingFlag;
        }

        public String getLink() {
            return link;
        }

        public String getListingDate() {
            // TextUtils.isEmpty treats null and "" alike, so both come back as "". A non-empty
            // value is returned unchanged, including one made only of spaces.
            return TextUtils.isEmpty(listingDate) ? "" : listingDate;
        }

        public int getMultiple() {
            return multiple;
        }

        public String getPriceCeiling() {
            return priceCeiling;
        }

        public String getPriceFloor() {
            return priceFloor;
        }

        public String getRecLevel() {
            return recLevel;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public String getResultDate() {
            // Same rule as getListingDate: null or empty becomes "", so callers always get a
            // non-null String.
            return TextUtils.isEmpty(resultDate) ? "" : resultDate;
        }

        public int getShares() {
            return shares;
        }

        public String getStkName() {
            return stkName;
        }

        public int getStkSubType() {
            return stkSubType;
        }

        public String getStkType() {
            return stkType;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public int getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public boolean isEnableZeroPrincipal() {
            return enableZeroPrincipal;
        }

        public void setApplyStatus(String applyStatus) {
            // The raw status stored here feeds both getApplyStatus and getApplyStatusString.
            this.applyStatus = applyStatus;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setEnableZeroPrincipal(boolean enableZeroPrincipal) {
            this.enableZeroPrincipal = enableZeroPrincipal;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEntranceMin(String entranceMin) {
            this.entranceMin = entranceMin;
        }

        public void setFinancingCutofftime(String financingCutofftime) {
            this.financingCutofftime = financingCutofftime;
        }

        public void setInterestRate(double interestRate) {
            this.interestRate = interestRate;
        }

        public void setInternetCutofftime(String internetCutofftime) {
            this.internetCutofftime = internetCutofftime;
        }

        public void setIsFinancingFlag(int isFinancingFlag) {
            this.isFinancingFlag = isFinancingFlag;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setListingDate(String listingDate) {
            this.listingDate = listingDate;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public void setPriceCeiling(String priceCeiling) {
            this.priceCeiling = priceCeiling;
        }

        public void setPriceFloor(String priceFloor) {
            this.priceFloor = priceFloor;
        }

        public void setRecLevel(String recLevel) {
            this.recLevel = recLevel;
        }

        public void setRemainTime(String remainTime) {
            this.remainTime = remainTime;
        }

        public void setResultDate(String resultDate) {
            this.resultDate = resultDate;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public void setStkSubType(int stkSubType) {
            this.stkSubType = stkSubType;
        }

        public void setStkType(String stkType) {
            this.stkType = stkType;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
