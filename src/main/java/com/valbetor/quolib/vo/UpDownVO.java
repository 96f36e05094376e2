package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * Counts of rising, unchanged and falling stocks of a market.
 */
public class UpDownVO implements Serializable {

    private int upCount;
    private int downCount;

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }
}
