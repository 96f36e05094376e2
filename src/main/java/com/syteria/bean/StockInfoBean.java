package com.syteria.bean;

import java.io.Serializable;

public class StockInfoBean implements Serializable {

    private String inmyself;
    private String name;
    private String code;
    private String show_code;

    public String getInmyself() {
        return inmyself;
    }

    public void setInmyself(String inmyself) {
        this.inmyself = inmyself;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShow_code() {
        return show_code;
    }

    public void setShow_code(String show_code) {
        this.show_code = show_code;
    }

}
