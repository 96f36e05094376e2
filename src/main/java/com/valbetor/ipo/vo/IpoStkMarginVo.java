package com.valbetor.ipo.vo;

import com.valbetor.http.model.ApiResult;

import java.io.Serializable;
import java.util.List;

/**
 * A stock's IPO margin figures, read from the whole answer: the latest margin by broker
 * (margin) and its history through the offer period (marginHis). Both travel to the child
 * pages in a Bundle, so they are Serializable.
 */
public class IpoStkMarginVo extends ApiResult<IpoStkMarginVo> {
    private MarginBean margin;
    private MarginHisBean marginHis;

    public MarginBean getMargin() {
        return margin;
    }

    public void setMargin(MarginBean margin) {
        this.margin = margin;
    }

    public MarginHisBean getMarginHis() {
        return marginHis;
    }

    public void setMarginHis(MarginHisBean marginHis) {
        this.marginHis = marginHis;
    }

    /**
     * The latest margin: total margin lent, the money the offer raises, the times subscribed
     * ("--" when unknown) and the brokers' parts. Amounts are text.
     */
    public static class MarginBean implements Serializable {
        private String totalmargin;
        private String raisemoney;
        private String subscribed;
        private List<MargininfoBean> margininfo;

        public String getTotalmargin() {
            return totalmargin;
        }

        public void setTotalmargin(String totalmargin) {
            this.totalmargin = totalmargin;
        }

        public String getRaisemoney() {
            return raisemoney;
        }

        public void setRaisemoney(String raisemoney) {
            this.raisemoney = raisemoney;
        }

        public String getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(String subscribed) {
            this.subscribed = subscribed;
        }

        public List<MargininfoBean> getMargininfo() {
            return margininfo;
        }

        public void setMargininfo(List<MargininfoBean> margininfo) {
            this.margininfo = margininfo;
        }

        /**
         * One broker (ratingagency) and the margin it has lent (latedmargin, text).
         */
        public static class MargininfoBean implements Serializable {
            private String ratingagency;
            private String latedmargin;

            public String getRatingagency() {
                return ratingagency;
            }

            public void setRatingagency(String ratingagency) {
                this.ratingagency = ratingagency;
            }

            public String getLatedmargin() {
                return latedmargin;
            }

            public void setLatedmargin(String latedmargin) {
                this.latedmargin = latedmargin;
            }
        }
    }

    /**
     * The margin history, oldest first.
     */
    public static class MarginHisBean implements Serializable {
        private List<MargininfoBeanX> margininfo;

        public List<MargininfoBeanX> getMargininfo() {
            return margininfo;
        }

        public void setMargininfo(List<MargininfoBeanX> margininfo) {
            this.margininfo = margininfo;
        }

        /**
         * One point of the margin history: when it was taken (yyyy-MM-dd HH:mm:ss), the total margin
         * then, and the actual and forecast subscription multiples.
         */
        public static class MargininfoBeanX implements Serializable {
            private String createTime;
            private String latedmargin;
            private double actualValue;
            private double predValue;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getLatedmargin() {
                return latedmargin;
            }

            public void setLatedmargin(String latedmargin) {
                this.latedmargin = latedmargin;
            }

            public double getActualValue() {
                return actualValue;
            }

            public void setActualValue(double actualValue) {
                this.actualValue = actualValue;
            }

            public double getPredValue() {
                return predValue;
            }

            public void setPredValue(double predValue) {
                this.predValue = predValue;
            }
        }
    }

}
