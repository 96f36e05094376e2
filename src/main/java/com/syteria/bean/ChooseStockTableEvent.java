package com.syteria.bean;

import java.io.Serializable;

/**
 * Posted when the number of ticked stock-picking conditions changes; size is that count as text.
 */
public class ChooseStockTableEvent implements Serializable {

    private String size;

    public ChooseStockTableEvent(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
