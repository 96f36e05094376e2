/*
 * Holds an int flag and a double ratio for one stock; both read 0 until set, and marginRatioStr is
 * a double despite its name.
 */
package com.valbetor.quolib.vo;

/**
 * 两融标的标识
 */
public class MarginStockVO {
    private int isHave;
    private double marginRatioStr;

    public int getIsHave() {
        return isHave;
    }

    public double getMarginRatioStr() {
        return marginRatioStr;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public void setMarginRatioStr(double marginRatioStr) {
        this.marginRatioStr = marginRatioStr;
    }
}
