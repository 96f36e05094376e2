/*
 * Carries a message string and a boolean flag, which are null and false until set.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

public class StockChartEvent {

    private String message;
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
