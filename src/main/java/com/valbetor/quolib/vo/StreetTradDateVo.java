package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class StreetTradDateVo implements Serializable {
    /**
     * One trading date the street data can be asked for, as epoch milliseconds.
     */
    public static class ResultBean implements Serializable {
        private long normalDate;

        public long getNormalDate() {
            return normalDate;
        }

        public void setNormalDate(long normalDate) {
            this.normalDate = normalDate;
        }

    }


    private List<ResultBean> result;
    private int code;
    private String message;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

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

}
