package com.syteria.bean;

import java.io.Serializable;

public class STipBean implements Serializable {

    private String PRICE;
    private String c_N1;
    private String c_N2;
    private String c_F2;

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public String getC_N1() {
        return c_N1;
    }

    public void setC_N1(String c_N1) {
        this.c_N1 = c_N1;
    }

    public String getC_N2() {
        return c_N2;
    }

    public void setC_N2(String c_N2) {
        this.c_N2 = c_N2;
    }

    public String getC_F2() {
        return c_F2;
    }

    public void setC_F2(String c_F2) {
        this.c_F2 = c_F2;
    }

}
