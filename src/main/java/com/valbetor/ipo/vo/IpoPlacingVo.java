/*
 * Models an API result that extends ApiResult parameterized with itself and carries three parts. A
 * PlacingBean holds an offering's name, lot size, rates, links and a list of DetailBean rows. An
 * ApplyBean holds an application's type, quantity and fund account, and an int checkStep sits
 * beside them. All values are stored as given and returned by plain getters, except
 * DetailBean.getType, which substitutes "0" for a null or empty type. The nested beans are static
 * classes, so each can be built and filled on its own before being attached with setPlacing or
 * setApply.
 */
package com.valbetor.ipo.vo;

import android.text.TextUtils;

import com.valbetor.http.model.ApiResult;

import java.util.List;

public class IpoPlacingVo extends ApiResult<IpoPlacingVo> {

    /**
     * Both placing and apply stay null until their setters run, so callers must check them before
     * reading nested fields.
     */
    private PlacingBean placing;
    private ApplyBean apply;
    /**
     * Reads 0 when never set, since it is a primitive int.
     */
    private int checkStep;

    public ApplyBean getApply() {
        return apply;
    }

    public int getCheckStep() {
        return checkStep;
    }

    public PlacingBean getPlacing() {
        return placing;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    public void setCheckStep(int checkStep) {
        this.checkStep = checkStep;
    }

    public void setPlacing(PlacingBean placing) {
        this.placing = placing;
    }

    /**
     * Every scalar field here is a String, including counts and rates such as lotSize, applyNum
     * and rate, so any arithmetic needs parsing by the caller.
     */
    public static class PlacingBean {

        private String stkName;
        private String subscribed;
        private String lotSize;
        private String mktVal;
        private String applyNum;
        private String codesRate;
        private String rate;
        private String rlink;
        private String slink;
        private String clawBack;
        private String headHammer;
        /**
         * May be null; no getter replaces a missing list with an empty one.
         */
        private List<DetailBean> detail;

        public String getApplyNum() {
            return applyNum;
        }

        public String getClawBack() {
            return clawBack;
        }

        public String getCodesRate() {
            return codesRate;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public String getHeadHammer() {
            return headHammer;
        }

        public String getLotSize() {
            return lotSize;
        }

        public String getMktVal() {
            return mktVal;
        }

        public String getRate() {
            return rate;
        }

        public String getRlink() {
            return rlink;
        }

        public String getSlink() {
            return slink;
        }

        public String getStkName() {
            return stkName;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        public void setClawBack(String clawBack) {
            this.clawBack = clawBack;
        }

        public void setCodesRate(String codesRate) {
            this.codesRate = codesRate;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public void setHeadHammer(String headHammer) {
            this.headHammer = headHammer;
        }

        public void setLotSize(String lotSize) {
            this.lotSize = lotSize;
        }

        public void setMktVal(String mktVal) {
            this.mktVal = mktVal;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRlink(String rlink) {
            this.rlink = rlink;
        }

        public void setSlink(String slink) {
            this.slink = slink;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        /**
         * One row of the detail list; like its parent, every field is a String.
         */
        public static class DetailBean {

            private String applyNum;
            private String applyQuantity;
            private String quantityAllotted;
            private String rateAllotted;
            private String type;
            private String remark;

            public String getApplyNum() {
                return applyNum;
            }

            public String getApplyQuantity() {
                return applyQuantity;
            }

            public String getQuantityAllotted() {
                return quantityAllotted;
            }

            public String getRateAllotted() {
                return rateAllotted;
            }

            public String getRemark() {
                return remark;
            }

            public String getType() {
                // Unlike the other getters in this bean, this never returns null: null or ""
                // becomes "0", e.g. type unset -> "0", type "2" -> "2".
                return TextUtils.isEmpty(type) ? "0" : type;
            }

            public void setApplyNum(String applyNum) {
                this.applyNum = applyNum;
            }

            public void setApplyQuantity(String applyQuantity) {
                this.applyQuantity = applyQuantity;
            }

            public void setQuantityAllotted(String quantityAllotted) {
                this.quantityAllotted = quantityAllotted;
            }

            public void setRateAllotted(String rateAllotted) {
                this.rateAllotted = rateAllotted;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /**
     * Unlike PlacingBean, applyType is an int and reads 0 when never set, while applyQuantity and
     * fundAccount are Strings that read null.
     */
    public static class ApplyBean {

        private int applyType;
        private String applyQuantity;
        private String fundAccount;

        public String getApplyQuantity() {
            return applyQuantity;
        }

        public int getApplyType() {
            return applyType;
        }

        public String getFundAccount() {
            return fundAccount;
        }

        public void setApplyQuantity(String applyQuantity) {
            this.applyQuantity = applyQuantity;
        }

        public void setApplyType(int applyType) {
            this.applyType = applyType;
        }

        public void setFundAccount(String fundAccount) {
            this.fundAccount = fundAccount;
        }
    }
}
