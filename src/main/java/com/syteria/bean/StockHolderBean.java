package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The main shareholders (or outside investments) of a stock for one report date.
 */
public class StockHolderBean extends BaseResponse implements Serializable {

    /**
     * The report dates, the holders, and the link of the investment map page.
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
         * One holder or investment: name, stock code, share in percent as text, and whether it is in the user's watchlist ("1").
         */
        public static class ResBean implements Serializable {

            private String name;
            private String code;
            private String percent;
            private String inmyself;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public String getInmyself() {
                return inmyself;
            }

            public void setInmyself(String inmyself) {
                this.inmyself = inmyself;
            }

        }

        private List<DateBean> date;
        private List<ResBean> res;
        private String url;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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
