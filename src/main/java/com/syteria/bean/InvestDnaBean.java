package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * A holder's investment DNA: the share of each kind of holding for one report date.
 */
public class InvestDnaBean extends BaseResponse implements Serializable {

    /**
     * The report dates, the kinds with their share, and the total.
     */
    public static class ResultBean implements Serializable {

        /**
         * One report date: the value sent back to ask for it (ori) and the text shown (show).
         */
        public static class DateBean implements Serializable {

            private String ori;
            private String show;

            public String getOri() {
                return ori;
            }

            public void setOri(String ori) {
                this.ori = ori;
            }

            public String getShow() {
                return show;
            }

            public void setShow(String show) {
                this.show = show;
            }

        }

        /**
         * One kind of holding and its share in percent, as text.
         */
        public static class ResBean implements Serializable {

            private String type;
            private String proportion;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getProportion() {
                return proportion;
            }

            public void setProportion(String proportion) {
                this.proportion = proportion;
            }

        }

        private List<DateBean> date;
        private List<ResBean> res;
        private String sum;

        public List<DateBean> getDate() {
            return date;
        }

        public void setDate(List<DateBean> date) {
            this.date = date;
        }

        public List<ResBean> getRes() {
            return res;
        }

        public void setRes(List<ResBean> res) {
            this.res = res;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

    }

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
