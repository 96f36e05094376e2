package com.valbetor.android.valbetor.trade.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list answer from the trade server: {"data": [...]}. getData() is never null.
 */
public class BaseList<T> implements Serializable {
    private static final long serialVersionUID = 1L;


    private List<T> data;

    public List<T> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

}
