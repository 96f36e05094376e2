package com.syteria.bean;

import java.io.Serializable;

public class HolderNameBean implements Serializable {

    private String name;

    public HolderNameBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
