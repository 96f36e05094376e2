package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A reply list: the rows (data) and, for broker lists, the rows of the financing (cf) brokers.
 */
public class BaseList<T> implements Serializable {

    private List<T> data;
    private List<T> cfData;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getCfData() {
        return cfData;
    }

    public void setCfData(List<T> cfData) {
        this.cfData = cfData;
    }
}
