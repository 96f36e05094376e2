package com.valbetor.strategy.vo;

import java.io.Serializable;

/**
 * How many stocks a selection policy selects.
 */
public class QueryNumVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
