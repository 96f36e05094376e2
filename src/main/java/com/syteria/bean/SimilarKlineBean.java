package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * K-lines similar to a stock's recent ones: the stock's own (base), the most similar stretch of its own history (his) and of another stock (sim).
 */
public class SimilarKlineBean extends BaseResponse implements Serializable {

    /**
     * The three series.
     */
    public static class ResultBean implements Serializable {

        /**
         * One series: the stock, the period it covers, how similar it is, its title, whether the stock is in the watchlist ("1") and its candles.
         */
        public static class BaseBean implements Serializable {

            /**
             * One candle, prices as text.
             */
            public static class KLineBean implements Serializable {

                private String time;
                private String open;
                private String close;
                private String high;
                private String low;

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getOpen() {
                    return open;
                }

                public void setOpen(String open) {
                    this.open = open;
                }

                public String getClose() {
                    return close;
                }

                public void setClose(String close) {
                    this.close = close;
                }

                public String getHigh() {
                    return high;
                }

                public void setHigh(String high) {
                    this.high = high;
                }

                public String getLow() {
                    return low;
                }

                public void setLow(String low) {
                    this.low = low;
                }

            }

            private String stcok_code;
            private String stcok_name;
            private String stcok_period;
            private String stcok_similar;
            private String title;
            private String inmyself;
            private List<KLineBean> k_line;

            public String getStcok_code() {
                return stcok_code;
            }

            public void setStcok_code(String stcok_code) {
                this.stcok_code = stcok_code;
            }

            public String getStcok_name() {
                return stcok_name;
            }

            public void setStcok_name(String stcok_name) {
                this.stcok_name = stcok_name;
            }

            public String getStcok_period() {
                return stcok_period;
            }

            public void setStcok_period(String stcok_period) {
                this.stcok_period = stcok_period;
            }

            public String getStcok_similar() {
                return stcok_similar;
            }

            public void setStcok_similar(String stcok_similar) {
                this.stcok_similar = stcok_similar;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getInmyself() {
                return inmyself;
            }

            public void setInmyself(String inmyself) {
                this.inmyself = inmyself;
            }

            public List<KLineBean> getK_line() {
                return k_line;
            }

            public void setK_line(List<KLineBean> k_line) {
                this.k_line = k_line;
            }

        }

        private BaseBean base;
        private BaseBean his;
        private BaseBean sim;

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public BaseBean getHis() {
            return his;
        }

        public void setHis(BaseBean his) {
            this.his = his;
        }

        public BaseBean getSim() {
            return sim;
        }

        public void setSim(BaseBean sim) {
            this.sim = sim;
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
