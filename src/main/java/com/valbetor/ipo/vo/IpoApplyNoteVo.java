/*
 * Holds the response of the application-record query: a code, id, message and update message
 * around a list of ResultBean records. Each record describes one application, with asset, applied
 * and allotted quantities, amounts, financing and fee figures, dates, a status string and flags
 * for cancellation and apply time. Both classes implement Serializable, so a whole record can be
 * written with Java serialization, for example into a Bundle. IpoApplyNotePresent.cancelApply
 * reads assetId, quantityApply, type and isQueue from a record to build its request.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class IpoApplyNoteVo implements Serializable {

    private int code;
    /**
     * id and updateMsg are typed Object, so any JSON value type can be held; callers must check
     * and cast before use.
     */
    private Object id;
    private String message;
    private Object updateMsg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public Object getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public Object getUpdateMsg() {
        return updateMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public void setUpdateMsg(Object updateMsg) {
        this.updateMsg = updateMsg;
    }

    /**
     * One application record. Being Serializable too lets it travel on its own, separate from the
     * outer response.
     */
    public static class ResultBean implements Serializable{

        private String assetId;
        private String currDate;
        /**
         * enableApplyCancel and overApplyTime are booleans that read false when never set.
         */
        private boolean enableApplyCancel;
        private String fundAccount;
        private boolean overApplyTime;
        private String quantityAllotted;
        private String quantityApply;
        private int shares;
        private String stkName;
        /**
         * stkSubType and stkType are Object here, unlike the String fields of the same names in
         * IpoAlreadyVo, so code shared between the two cannot assume a type.
         */
        private Object stkSubType;
        private Object stkType;
        private String type;

        private String applyAmount;
        private String applyAmountTotal;
        private String applyDate;
        /**
         * applyStatus is a String, while IpoApplyNotePresent.APPLYSTATUS holds int codes. Matching
         * them needs a parse, such as "4" to 4 for WIN.
         */
        private String applyStatus;
        private String applyTime;
        private String depositRate;
        private String endDate;
        private String financeAmount;
        private String financeInterest;
        private String financeRate;
        private String handlingCharge;
        /**
         * interestBearingDays reads 0 when never set, as does shares.
         */
        private int interestBearingDays;
        private String listingDate;
        private String resultDate;
        private String updateTime;
       /**
        * isQueue is an int that cancelApply turns into a string for its request.
        */
       private int isQueue;
       private String useAmount;

        /**
         * The three grey-trade fields are public and also have getters and setters, so they can be
         * read or written either way.
         */
        public String greyTradeDate;
        public String greyTradeStartTime;
        public String greyTradeEndTime;


        public String getApplyAmount() {
            return applyAmount;
        }

        public String getApplyAmountTotal() {
            return applyAmountTotal;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getAssetId() {
            return assetId;
        }

        public String getCurrDate() {
            return currDate;
        }

        public String getDepositRate() {
            return depositRate;
        }

        /**
         * Returns "" instead of null when endDate is unset or empty, so callers can show or
         * compare it without a null check.
         */
        public String getEndDate() {
            return TextUtils.isEmpty(endDate) ? "": endDate;
        }

        public String getFinanceAmount() {
            return financeAmount;
        }

        public String getFinanceInterest() {
            return financeInterest;
        }

        public String getFinanceRate() {
            return financeRate;
        }

        public String getFundAccount() {
            return fundAccount;
        }

        public String getGreyTradeDate() {
            return greyTradeDate;
        }

        public String getGreyTradeEndTime() {
            return greyTradeEndTime;
        }

        public String getGreyTradeStartTime() {
            return greyTradeStartTime;
        }

        public String getHandlingCharge() {
            return handlingCharge;
        }

        public int getInterestBearingDays() {
            return interestBearingDays;
        }

        public String getListingDate() {
            // Same empty-string default as getEndDate, applied to listingDate.
            return TextUtils.isEmpty(listingDate) ?"": listingDate;
        }

        public String getQuantityAllotted() {
            return quantityAllotted;
        }

        public String getQuantityApply() {
            return quantityApply;
        }

        public String getResultDate() {
            return resultDate;
        }

        public int getShares() {
            return shares;
        }

        public String getStkName() {
            return stkName;
        }

        public Object getStkSubType() {
            return stkSubType;
        }

        public Object getStkType() {
            return stkType;
        }

        public String getType() {
            return type;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUseAmount() {
            return useAmount;
        }

        public boolean isEnableApplyCancel() {
            return enableApplyCancel;
        }

        public boolean isOverApplyTime() {
            return overApplyTime;
        }

        public void setApplyAmount(String applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setApplyAmountTotal(String applyAmountTotal) {
            this.applyAmountTotal = applyAmountTotal;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public void setCurrDate(String currDate) {
            this.currDate = currDate;
        }

        public void setDepositRate(String depositRate) {
            this.depositRate = depositRate;
        }

        public void setEnableApplyCancel(boolean enableApplyCancel) {
            this.enableApplyCancel = enableApplyCancel;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setFinanceAmount(String financeAmount) {
            this.financeAmount = financeAmount;
        }

        public void setFinanceInterest(String financeInterest) {
            this.financeInterest = financeInterest;
        }

        public void setFinanceRate(String financeRate) {
            this.financeRate = financeRate;
        }

        public void setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
        }

        public void setGreyTradeDate(String greyTradeDate) {
            this.greyTradeDate = greyTradeDate;
        }

        public void setGreyTradeEndTime(String greyTradeEndTime) {
            this.greyTradeEndTime = greyTradeEndTime;
        }

        public void setGreyTradeStartTime(String greyTradeStartTime) {
            this.greyTradeStartTime = greyTradeStartTime;
        }

        public void setHandlingCharge(String handlingCharge) {
            this.handlingCharge = handlingCharge;
        }

        public void setInterestBearingDays(int interestBearingDays) {
            this.interestBearingDays = interestBearingDays;
        }

        public void setListingDate(String listingDate) {
            this.listingDate = listingDate;
        }

        public void setOverApplyTime(boolean overApplyTime) {
            this.overApplyTime = overApplyTime;
        }

        public void setQuantityAllotted(String quantityAllotted) {
            this.quantityAllotted = quantityAllotted;
        }

        public void setQuantityApply(String quantityApply) {
            this.quantityApply = quantityApply;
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

        public void setStkSubType(Object stkSubType) {
            this.stkSubType = stkSubType;
        }

        public void setStkType(Object stkType) {
            this.stkType = stkType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUseAmount(String useAmount) {
            this.useAmount = useAmount;
        }

        /**
         * isQueue is read by cancelApply; a record that never set it sends 0.
         */
        public int getIsQueue() {
            return isQueue;
        }

        public void setIsQueue(int isQueue) {
            this.isQueue = isQueue;
        }
    }
}
