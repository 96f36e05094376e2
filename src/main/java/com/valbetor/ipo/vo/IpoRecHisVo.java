package com.valbetor.ipo.vo;

import java.util.List;

/**
 * Recommendation history: the past IPOs of a sponsor, an industry or a partner, with their
 * grey-market and first-day changes. Changes are percent strings ("12.5", or "--" when unknown)
 * and listedDate reads yyyy-MM-dd HH:mm:ss.
 */
public class IpoRecHisVo {
    private int code;
    private String message;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {
        private String stkCode;
        private String stkName;
        private String listedDate;
        private String grayPriceChg;
        private String firstDayChg;

        public String getStkCode() {
            return stkCode;
        }

        public void setStkCode(String stkCode) {
            this.stkCode = stkCode;
        }

        public String getStkName() {
            return stkName;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }

        public String getListedDate() {
            return listedDate;
        }

        public void setListedDate(String listedDate) {
            this.listedDate = listedDate;
        }

        public String getGrayPriceChg() {
            return grayPriceChg;
        }

        public void setGrayPriceChg(String grayPriceChg) {
            this.grayPriceChg = grayPriceChg;
        }

        public String getFirstDayChg() {
            return firstDayChg;
        }

        public void setFirstDayChg(String firstDayChg) {
            this.firstDayChg = firstDayChg;
        }
    }
}
