package com.syteria.bean;

import java.io.Serializable;

public class StockNameBean implements Serializable {

    private String name;

    public StockNameBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
