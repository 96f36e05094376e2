package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The stock-picking table: sections of conditions the user can tick to search stocks.
 */
public class StockTableBean extends BaseResponse implements Serializable {

    /**
     * One section: its title and its conditions.
     */
    public static class ResultBean implements Serializable {

        private String title;
        private List<String> data;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

    }

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }
}
