package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The relation map of a stock: who holds it and what else they hold.
 */
public class RelMapBean extends BaseResponse implements Serializable {

    /**
     * The report dates and the map rows.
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
         * One row: the holders' names and the stocks they also hold.
         */
        public static class ResBean implements Serializable {

            /**
             * One stock: name, code, and whether it is in the user's watchlist ("1").
             */
            public static class StockinfoBean implements Serializable {

                private String name;
                private String codeX;
                private String inmyself;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCodeX() {
                    return codeX;
                }

                public void setCodeX(String codeX) {
                    this.codeX = codeX;
                }

                public String getInmyself() {
                    return inmyself;
                }

                public void setInmyself(String inmyself) {
                    this.inmyself = inmyself;
                }

            }

            private List<String> holderinfo;
            private List<StockinfoBean> stockinfo;

            public List<String> getHolderinfo() {
                return holderinfo;
            }

            public void setHolderinfo(List<String> holderinfo) {
                this.holderinfo = holderinfo;
            }

            public List<StockinfoBean> getStockinfo() {
                return stockinfo;
            }

            public void setStockinfo(List<StockinfoBean> stockinfo) {
                this.stockinfo = stockinfo;
            }

        }

        private List<DateBean> date;
        private List<ResBean> res;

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

    }

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
